// Stand-in for RongCloud's IPluginModule: an entry of the chat input's extension panel.
package io.rong.imkit.plugin;

public interface IPluginModule {
    String obtainTitle(android.content.Context context);
}
