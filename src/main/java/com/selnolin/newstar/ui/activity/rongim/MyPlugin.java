/*
 * Supplies the chat input's plugin list for every conversation type. A new list holding an image
 * plugin and then a file plugin is built on each call. Since the base method is never called, none
 * of the plugins from DefaultExtensionModule are included.
 */
package com.selnolin.newstar.ui.activity.rongim;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 只带图片和文件插件的EXTENSION
 */
public class MyPlugin extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // The order of the add calls below sets the order of the plugins in the returned list.
        List<IPluginModule> pluginModules = new ArrayList<>();
        ImagePlugin imagePlugin = new ImagePlugin();
        FilePlugin filePlugin = new FilePlugin();
        DefaultLocationPlugin locationPlugin = new DefaultLocationPlugin();
        pluginModules.add(imagePlugin);//照片
        pluginModules.add(filePlugin);//文件
        pluginModules.remove(locationPlugin);
        return pluginModules;
    }
}
