// Stand-in for RongCloud's DefaultLocationPlugin: the "send location" entry of the extension panel.
package io.rong.imkit.plugin;

public class DefaultLocationPlugin implements IPluginModule {
    @Override
    public String obtainTitle(android.content.Context context) {
        return "位置";
    }
}
