// Stand-in for RongCloud's FilePlugin: the "send file" entry of the extension panel.
package io.rong.imkit.widget.provider;

import io.rong.imkit.plugin.IPluginModule;

public class FilePlugin implements IPluginModule {
    @Override
    public String obtainTitle(android.content.Context context) {
        return "文件";
    }
}
