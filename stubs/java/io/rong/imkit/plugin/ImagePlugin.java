// Stand-in for RongCloud's ImagePlugin: the "send picture" entry of the extension panel.
package io.rong.imkit.plugin;

public class ImagePlugin implements IPluginModule {
    @Override
    public String obtainTitle(android.content.Context context) {
        return "图片";
    }
}
