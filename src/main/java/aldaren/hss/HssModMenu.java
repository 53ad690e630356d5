/*
 * Hooks into Mod Menu so its config button opens an HssConfigScreen.
 */
package aldaren.hss;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import aldaren.hss.gui.HssConfigScreen;

public class HssModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor reference is the factory, so HssConfigScreen takes the parent screen Mod
        // Menu passes.
        return HssConfigScreen::new;
    }
}
