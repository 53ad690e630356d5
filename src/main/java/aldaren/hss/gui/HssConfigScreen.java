/*
 * Draws a centred panel where the player picks a source slot and a target slot, either from the
 * nine hotbar slots or from eight weapon types, and toggles the mod, practice mode and a toggle
 * key. Settings are copied from HssConfig when the screen is built, edited in the screen's own
 * fields, and written back through HssConfig.save after each change and on each close path.
 * Drawing and click handling each work out the same coordinates from getPanelX and getPanelY, so a
 * layout change in one must be made in the other. The KB button starts a key-capture state that
 * the next key press or mouse click ends.
 */
package aldaren.hss.gui;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.lwjgl.glfw.GLFW;

import aldaren.hss.HSS;
import aldaren.hss.HssConfig;

public class HssConfigScreen extends Screen {

    // Palette
    private static final int BG_MAIN       = 0x4C000000;
    /**
     * Colours are packed ARGB with alpha in the top byte; only BG_MAIN and MODAL_BG are partly
     * transparent.
     */
    private static final int BG_HEAD       = 0xFF0F0020;
    private static final int BORDER_MAIN   = 0xFF25002E;
    private static final int TEXT_SELECTED = 0xFFFF0000;
    private static final int TEXT_HOVERED  = 0xFFFFFFFF;
    private static final int TEXT_NORMAL   = 0xFFA0A0A0;
    private static final int TEXT_OTHER    = 0xFFC29090;
    private static final int TEXT_YELLOW   = 0xFFFFFF00;

    private static final int BG_ELEMENT_NORMAL   = 0xFF1B0020;
    private static final int BG_ELEMENT_HOVERED  = 0xFF2A0032;
    private static final int BG_ELEMENT_SELECTED = 0xFF23002A;
    private static final int BG_SLOT_SELECTED    = 0xFF6500FF;

    private static final int BG_ELEMENT_DISABLED = 0xFF0F0014;
    private static final int BORDER_DISABLED     = 0xFF1E0024;

    private static final int BG_BUTTON_NORMAL  = 0xFF1B0020;
    private static final int BG_BUTTON_HOVERED = 0xFF2A0032;
    private static final int BORDER_BUTTONS   = 0xFF25002E;
    private static final int MODAL_BG         = 0xB2FF0000;

    /**
     * Item icons are drawn 5 pixels in from the slot corner, which centres a 16-pixel icon in a
     * 26-pixel slot: (26 - 16) / 2 = 5.
     */
    private static final int SLOT_SIZE  = 26;
    private static final int SLOT_GAP   = 4;
    private static final int PANEL_W    = 340;
    private static final int PANEL_H    = 224;

    private final Screen parent;

    /**
     * True shows the eight WEAPONS entries, false the nine hotbar slots; it drives slotCount and
     * so the row width and the meaning of the selected indices.
     */
    private boolean weaponView;
    private boolean modEnabled;
    private boolean practiceMode;
    /**
     * While true, the next key press is stored as the toggle key, the next mouse click only
     * cancels, tooltips are hidden and a prompt is drawn above the panel.
     */
    private boolean listeningForToggleKey = false;
    /**
     * Indices into the current row, or -1 for none; the code keeps the target from equalling the
     * source.
     */
    private int selectedPrimary   = -1;
    private int selectedSecondary = -1;

    /**
     * Rebuilt every frame: the last hover check to run sets it, and it is shown at the end of
     * rendering.
     */
    private String hoveredTooltip = null;

    /**
     * Parallel to WEAPON_NAMES: one index picks both the icon and the tooltip name, and that index
     * is what gets saved.
     */
    private static final Item[] WEAPONS = {
        Items.DIAMOND_SWORD, Items.DIAMOND_AXE, Items.TRIDENT,
        Items.BOW, Items.CROSSBOW, Items.MACE,
        Items.DIAMOND_SPEAR, Items.SHIELD
    };

    private static final String[] WEAPON_NAMES = {
        "Sword", "Axe", "Trident", "Bow", "Crossbow", "Mace", "Spear", "Shield"
    };

    /**
     * Reads each setting from HssConfig once; later edits go to these fields until a save writes
     * them back.
     */
    public HssConfigScreen(Screen parent) {
        super(Component.literal("HotbarSlotSwapper"));
        this.parent = parent;
        this.weaponView = HssConfig.isWeaponMode();
        this.modEnabled = HssConfig.isEnabled();
        this.practiceMode = HssConfig.isPracticeMode();
        this.selectedPrimary   = HssConfig.getPrimarySlot();
        this.selectedSecondary = HssConfig.getSecondarySlot();
    }

    /**
     * With no parent, onClose passes null to setScreenAndShow.
     */
    public HssConfigScreen() { this(null); }

    /**
     * No widgets are added; every control is drawn and hit-tested by hand in the methods below.
     */
    @Override protected void init() {}
    @Override public boolean isPauseScreen() { return false; }
    @Override public boolean isInGameUi()    { return true; }
    /**
     * Empty background hooks mean nothing dims the screen, so the world stays visible through the
     * translucent backplate.
     */
    @Override public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {}

    @Override
    public void extractTransparentBackground(GuiGraphicsExtractor context) {}

    private int slotCount() { return weaponView ? WEAPONS.length : 9; }
    /**
     * Example: the hotbar view gives 9 * 26 + 8 * 4 = 266 pixels, the weapon view 8 * 26 + 7 * 4 =
     * 236.
     */
    private int getRowWidth() { return slotCount() * SLOT_SIZE + (slotCount() - 1) * SLOT_GAP; }
    private int getPanelX() { return (this.width - PANEL_W) / 2; }
    private int getPanelY() { return (this.height - PANEL_H) / 2; }

    private void playClickSound() {
        if (this.minecraft != null) {
            this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        }
    }

    private void drawButton(GuiGraphicsExtractor context, int x, int y, int w, int h, String label, boolean hovered, boolean active) {
        // Active outranks hover, so an active button keeps its selected look while the mouse is
        // over it.
        int bg = active ? BG_ELEMENT_SELECTED : (hovered ? BG_ELEMENT_HOVERED : BG_ELEMENT_NORMAL);
        int border = active ? TEXT_SELECTED : (hovered ? TEXT_SELECTED : BORDER_BUTTONS);
        int textColor = active ? TEXT_SELECTED : (hovered ? TEXT_HOVERED : TEXT_NORMAL);
        
        context.fill(x, y, x + w, y + h, bg);
        context.outline(x, y, w, h, border);
        // The label is placed (h - 8) / 2 below the top, treating text as 8 pixels tall; a
        // 14-pixel button gives an offset of 3.
        context.centeredText(this.font, label, x + w / 2, y + (h - 8) / 2, textColor);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        hoveredTooltip = null;
        int px = getPanelX(), py = getPanelY();

        // Main backplate
        context.fill(px, py, px + PANEL_W, py + PANEL_H, BG_MAIN);

        // Header
        context.fill(px, py, px + PANEL_W, py + 22, BG_HEAD);
        context.outline(px, py, PANEL_W, PANEL_H, BORDER_MAIN);
        context.text(this.font, "HotbarSlotSwapper", px + 8, py + 7, TEXT_SELECTED, false);

        // Header Toggle (HSS: On/Off)
        int toggleW = 54, toggleH = 14;
        // Header controls are placed from the right edge: the toggle covers px+236 to px+290, KB
        // px+294 to px+322.
        int toggleX = px + PANEL_W - 104, toggleY = py + 4;
        boolean toggleHover = mouseX >= toggleX && mouseX <= toggleX + toggleW && mouseY >= toggleY && mouseY <= toggleY + toggleH;
        String toggleLabel = modEnabled ? "HSS: ON" : "HSS: OFF";
        drawButton(context, toggleX, toggleY, toggleW, toggleH, toggleLabel, toggleHover, modEnabled);

        // Keybind button
        int kbW = 28, kbH = 14;
        int kbX = px + PANEL_W - kbW - 18, kbY = py + 4;
        boolean kbHover = mouseX >= kbX && mouseX <= kbX + kbW && mouseY >= kbY && mouseY <= kbY + kbH;
        drawButton(context, kbX, kbY, kbW, kbH, "KB", kbHover, listeningForToggleKey);

        // Close (X)
        int closeX = px + PANEL_W - 15, closeY = py + 4;
        // The close box reaches 3 pixels past the glyph on the left and top, so with closeX =
        // px+325 it covers px+322 to px+340 and shares column px+322 with the KB box.
        boolean closeHover = mouseX >= closeX - 3 && mouseX <= closeX + 15 && mouseY >= closeY - 3 && mouseY <= closeY + 15;
        context.text(this.font, "✕", closeX + 2, closeY + 2, closeHover ? TEXT_HOVERED : TEXT_OTHER, false);

        // Toggle Mode
        int btnW = 100, btnH = 18, btnGap = 8, totalBtnW = btnW * 2 + btnGap;
        // 208 pixels of buttons centred in 340 give btnStartX = px+66; the practice button starts
        // at px+174.
        int btnStartX = px + (PANEL_W - totalBtnW) / 2, btnY = py + 28;
        
        // Mode Button
        int modeX = btnStartX;
        boolean modeHover = mouseX >= modeX && mouseX <= modeX + btnW && mouseY >= btnY && mouseY <= btnY + btnH;
        String modeText = weaponView ? "Mode: Weapons" : "Mode: Hotbar";
        drawButton(context, modeX, btnY, btnW, btnH, modeText, modeHover, false);

        // Practice Mode Button
        int practiceX = btnStartX + btnW + btnGap;
        boolean practiceHover = mouseX >= practiceX && mouseX <= practiceX + btnW && mouseY >= btnY && mouseY <= btnY + btnH;
        String practiceText = practiceMode ? "Practice: ON" : "Practice: OFF";
        drawButton(context, practiceX, btnY, btnW, btnH, practiceText, practiceHover, practiceMode);

        // Tooltips
        if (!listeningForToggleKey) {
            if (closeHover) {
                hoveredTooltip = "Close & Save";
            } else if (toggleHover) {
                hoveredTooltip = modEnabled ? "HSS is ON (Click to Disable)" : "HSS is OFF (Click to Enable)";
            } else if (kbHover) {
                int key = HssConfig.getToggleKey();
                // A stored key above zero is shown by its keyboard name; any other value shows
                // NONE.
                if (key > 0) {
                    hoveredTooltip = "Toggle Key: " + InputConstants.Type.KEYBOARD.getOrCreate(key).getDisplayName().getString() + " (Click to set)";
                } else {
                    hoveredTooltip = "Toggle Key: NONE (Click to set)";
                }
            } else if (modeHover) {
                hoveredTooltip = weaponView ? "Mode: Weapon Types (Click for Hotbar Slots)" : "Mode: Hotbar Slots (Click for Weapon Types)";
            } else if (practiceHover) {
                hoveredTooltip = practiceMode ? "Practice Mode: ON (Rapid swap on click without attack)" : "Practice Mode: OFF (Normal swap on attack)";
            }
        }

        // Source row
        int primaryLabelY = btnY + btnH + 6;
        context.centeredText(this.font, "Source", px + PANEL_W / 2, primaryLabelY, TEXT_NORMAL);

        // In the hotbar view startX = px + (340 - 266) / 2 = px + 37, and slot i starts 30 * i
        // further right; the row lands at py + 64, the same offset mouseClicked uses.
        int rowW = getRowWidth(), startX = px + (PANEL_W - rowW) / 2, primaryRowY = primaryLabelY + 12;
        for (int i = 0; i < slotCount(); i++) {
            int sx = startX + i * (SLOT_SIZE + SLOT_GAP), sy = primaryRowY;
            // Hover tests include both edges, so a slot covers 27 columns, still short of the next
            // slot 30 pixels on.
            boolean isSelected = (i == selectedPrimary), isHovered = mouseX >= sx && mouseX <= sx + SLOT_SIZE && mouseY >= sy && mouseY <= sy + SLOT_SIZE;
            int bg = isSelected ? BG_SLOT_SELECTED : (isHovered ? BG_ELEMENT_HOVERED : BG_ELEMENT_NORMAL);
            int border = isSelected ? TEXT_SELECTED : (isHovered ? 0xFF800020 : BORDER_BUTTONS);
            context.fill(sx, sy, sx + SLOT_SIZE, sy + SLOT_SIZE, bg);
            context.outline(sx, sy, SLOT_SIZE, SLOT_SIZE, border);
            drawSlotContent(context, i, sx, sy, isHovered, mouseX, mouseY);
        }

        // Target row
        if (selectedPrimary != -1) {
            int subLabelY = primaryRowY + SLOT_SIZE + 6;
            context.centeredText(this.font, "Swap With", px + PANEL_W / 2, subLabelY, TEXT_OTHER);
            int subRowY = subLabelY + 12;
            for (int i = 0; i < slotCount(); i++) {
                int sx = startX + i * (SLOT_SIZE + SLOT_GAP), sy = subRowY;
                // The source index is drawn as a dead slot in this row and can never be hovered.
                boolean isDisabled = (i == selectedPrimary), isSelected = (i == selectedSecondary);
                boolean isHovered = !isDisabled && mouseX >= sx && mouseX <= sx + SLOT_SIZE && mouseY >= sy && mouseY <= sy + SLOT_SIZE;
                int bg = isDisabled ? BG_ELEMENT_DISABLED : (isSelected ? BG_SLOT_SELECTED : (isHovered ? BG_ELEMENT_HOVERED : BG_ELEMENT_NORMAL));
                int border = isDisabled ? BORDER_DISABLED : (isSelected ? TEXT_SELECTED : (isHovered ? 0xFF800020 : BORDER_BUTTONS));
                context.fill(sx, sy, sx + SLOT_SIZE, sy + SLOT_SIZE, bg);
                context.outline(sx, sy, SLOT_SIZE, SLOT_SIZE, border);
                if (isDisabled) {
                    context.centeredText(this.font, "—", sx + SLOT_SIZE / 2, sy + (SLOT_SIZE - 8) / 2, 0xFF444444);
                } else {
                    drawSlotContent(context, i, sx, sy, isHovered, mouseX, mouseY);
                }
            }

            if (selectedSecondary != -1) {
                // With a 70-pixel width, OK sits at px + 135 and py + 142, always drawn as active.
                int okW = 70, okH = 18, okX = px + (PANEL_W - okW) / 2, okY = subRowY + SLOT_SIZE + 8;
                boolean okHover = mouseX >= okX && mouseX <= okX + okW && mouseY >= okY && mouseY <= okY + okH;
                drawButton(context, okX, okY, okW, okH, "OK", okHover, true);
                if (okHover && !listeningForToggleKey) hoveredTooltip = "Confirm & Save Selection";
            }
        }

        // UI Setup done, render the elements
        super.extractRenderState(context, mouseX, mouseY, delta);

        if (hoveredTooltip != null && !listeningForToggleKey) {
            context.setTooltipForNextFrame(font, Component.literal(hoveredTooltip), mouseX, mouseY);
        }

        if (listeningForToggleKey) {
            // The prompt sits above the panel but no closer than 4 pixels to the top: with py =
            // 10, py - 32 = -22, so it is drawn at y = 4 over the header.
            int modalW = PANEL_W, modalH = 28, modalX = px, modalY = Math.max(4, py - modalH - 4);
            context.fill(modalX, modalY, modalX + modalW, modalY + modalH, MODAL_BG);
            context.outline(modalX, modalY, modalW, modalH, TEXT_YELLOW);
            context.centeredText(font, "Press Key You Want To Set As Toggle Keybind", modalX + modalW / 2, modalY + 5, TEXT_YELLOW);
            context.centeredText(font, "[ESC to Clear / Cancel]", modalX + modalW / 2, modalY + 16, TEXT_YELLOW);
        }
    }

    private void drawSlotContent(GuiGraphicsExtractor context, int index, int sx, int sy, boolean hovered, int mouseX, int mouseY) {
        if (weaponView) {
            // The bounds check keeps both weapon arrays from being read past their ends.
            if (index >= 0 && index < WEAPONS.length) {
                context.item(new ItemStack(WEAPONS[index]), sx + 5, sy + 5);
                if (hovered) hoveredTooltip = WEAPON_NAMES[index];
            }
        } else {
            // Indices 0 to 8 read the player's inventory; with no player only the slot numbers are
            // drawn.
            Minecraft client = Minecraft.getInstance();
            if (client != null && client.player != null) {
                ItemStack stack = client.player.getInventory().getItem(index);
                if (!stack.isEmpty()) {
                    context.item(stack, sx + 5, sy + 5);
                    if (hovered) hoveredTooltip = stack.getHoverName().getString();
                }
            }
            // The number is one-based, and the plain slot tooltip is used only when no item name
            // was set.
            context.text(this.font, String.valueOf(index + 1), sx + 2, sy + 2, TEXT_OTHER, false);
            if (hovered && hoveredTooltip == null) hoveredTooltip = "Hotbar Slot " + (index + 1);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Any mouse button cancels capture without changing the key, and the click is consumed so
        // it presses nothing else.
        if (listeningForToggleKey) {
            listeningForToggleKey = false;
            playClickSound();
            return true;
        }

        int button = event.button();
        // Left and right clicks act the same. Other buttons go to the base class.
        boolean isLeftOrRightClick = button == GLFW.GLFW_MOUSE_BUTTON_LEFT || button == GLFW.GLFW_MOUSE_BUTTON_RIGHT;
        if (!isLeftOrRightClick) return super.mouseClicked(event, doubleClick);

        int mouseX = (int) event.x(), mouseY = (int) event.y();
        int px = getPanelX(), py = getPanelY();

        // Close button
        int closeX = px + PANEL_W - 15, closeY = py + 4;
        // Close is tested before KB, so it wins on the column the two boxes share.
        if (mouseX >= closeX - 3 && mouseX <= closeX + 15 && mouseY >= closeY - 3 && mouseY <= closeY + 15) {
            playClickSound();
            HssConfig.save(selectedPrimary, selectedSecondary, weaponView, modEnabled, practiceMode);
            onClose(); return true;
        }

        // HSS: On/Off toggle
        int toggleW = 54, toggleH = 14;
        int toggleX = px + PANEL_W - 104, toggleY = py + 4;
        if (mouseX >= toggleX && mouseX <= toggleX + toggleW && mouseY >= toggleY && mouseY <= toggleY + toggleH) {
            playClickSound();
            // The setter updates HssConfig at once, and the full save follows so stored state
            // matches the screen.
            modEnabled = !modEnabled;
            HssConfig.setEnabled(modEnabled);
            HssConfig.save(selectedPrimary, selectedSecondary, weaponView, modEnabled, practiceMode);
            return true;
        }

        // Keybind
        int kbW = 28, kbH = 14;
        int kbX = px + PANEL_W - kbW - 18, kbY = py + 4;
        if (mouseX >= kbX && mouseX <= kbX + kbW && mouseY >= kbY && mouseY <= kbY + kbH) {
            playClickSound();
            listeningForToggleKey = true;
            return true;
        }

        // Mode Toggle
        int btnW = 100, btnH = 18, btnGap = 8, totalBtnW = btnW * 2 + btnGap;
        int btnStartX = px + (PANEL_W - totalBtnW) / 2, btnY = py + 28;
        
        // Mode
        int modeX = btnStartX;
        if (mouseX >= modeX && mouseX <= modeX + btnW && mouseY >= btnY && mouseY <= btnY + btnH) {
            playClickSound();
            // Switching view loads the selections stored for the new mode, since an index means
            // something else there; hotbar slot 8 has no weapon at all.
            weaponView = !weaponView;
            if (weaponView) {
                selectedPrimary = HssConfig.getWeaponPrimary();
                selectedSecondary = HssConfig.getWeaponSecondary();
            } else {
                selectedPrimary = HssConfig.getHotbarPrimary();
                selectedSecondary = HssConfig.getHotbarSecondary();
            }
            HssConfig.save(selectedPrimary, selectedSecondary, weaponView, modEnabled, practiceMode);
            return true;
        }

        // Practice Mode Toggle
        int practiceX = btnStartX + btnW + btnGap;
        if (mouseX >= practiceX && mouseX <= practiceX + btnW && mouseY >= btnY && mouseY <= btnY + btnH) {
            playClickSound();
            practiceMode = !practiceMode;
            HssConfig.setPracticeMode(practiceMode);
            HssConfig.save(selectedPrimary, selectedSecondary, weaponView, modEnabled, practiceMode);
            return true;
        }

        // Primary slots
        int rowW = getRowWidth(), startX = px + (PANEL_W - rowW) / 2, primaryRowY = btnY + btnH + 18;
        for (int i = 0; i < slotCount(); i++) {
            int sx = startX + i * (SLOT_SIZE + SLOT_GAP), sy = primaryRowY;
            if (mouseX >= sx && mouseX <= sx + SLOT_SIZE && mouseY >= sy && mouseY <= sy + SLOT_SIZE) {
                playClickSound();
                selectedPrimary = i;
                // Choosing the current target as source clears the target, so the two never match.
                if (selectedSecondary == selectedPrimary) selectedSecondary = -1;
                HssConfig.save(selectedPrimary, selectedSecondary, weaponView, modEnabled, practiceMode);
                return true;
            }
        }

        // Secondary slots
        if (selectedPrimary != -1) {
            // Same sum as the drawn row: primaryRowY + 26 + 18, which is py + 108.
            int subRowY = primaryRowY + SLOT_SIZE + 18;
            for (int i = 0; i < slotCount(); i++) {
                // Skipping the source index matches the dead slot drawn there.
                if (i == selectedPrimary) continue;
                int sx = startX + i * (SLOT_SIZE + SLOT_GAP), sy = subRowY;
                if (mouseX >= sx && mouseX <= sx + SLOT_SIZE && mouseY >= sy && mouseY <= sy + SLOT_SIZE) {
                    playClickSound();
                    selectedSecondary = i;
                    HssConfig.save(selectedPrimary, selectedSecondary, weaponView, modEnabled, practiceMode);
                    return true;
                }
            }

            // OK button
            if (selectedSecondary != -1) {
                int okW = 70, okH = 18, okX = px + (PANEL_W - okW) / 2, okY = subRowY + SLOT_SIZE + 8;
                if (mouseX >= okX && mouseX <= okX + okW && mouseY >= okY && mouseY <= okY + okH) {
                    playClickSound();
                    HssConfig.save(selectedPrimary, selectedSecondary, weaponView, modEnabled, practiceMode);
                    onClose(); return true;
                }
            }
        }

        // Clicks outside every control fall through to the base class.
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        int keyCode = event.key();
        if (listeningForToggleKey) {
            playClickSound();
            // Escape, or key code 41, clears the binding to the UNKNOWN key instead of binding it.
            if (event.isEscape() || keyCode == 41 || keyCode == GLFW.GLFW_KEY_ESCAPE) {
                HssConfig.setToggleKey(InputConstants.UNKNOWN.getValue());
            } else {
                // Any other key code is stored as given.
                HssConfig.setToggleKey(keyCode);
            }
            // Capture ends after a single key, and everything is then saved.
            listeningForToggleKey = false;
            HssConfig.save(selectedPrimary, selectedSecondary, weaponView, modEnabled, practiceMode);
            return true;
        }

        // Outside capture, Escape saves and closes instead of rebinding.
        if (event.isEscape() || keyCode == 41 || keyCode == GLFW.GLFW_KEY_ESCAPE) {
            HssConfig.save(selectedPrimary, selectedSecondary, weaponView, modEnabled, practiceMode);
            onClose();
            return true;
        }

        // The key mapping in HSS.OPEN_CONFIG also closes the screen after saving; the null check
        // skips this when it is unset.
        if (HSS.OPEN_CONFIG != null && HSS.OPEN_CONFIG.matches(event)) {
            HssConfig.save(selectedPrimary, selectedSecondary, weaponView, modEnabled, practiceMode);
            onClose();
            return true;
        }

        return super.keyPressed(event);
    }

    @Override
    public void onClose() {
        if (this.minecraft != null) {
            // Returns to the screen that opened this one without saving; every close path in this
            // class calls HssConfig.save first.
            this.minecraft.setScreenAndShow(parent);
        }
    }

    /**
     * Public alias for onClose, so it does not save either.
     */
    public void close() {
        onClose();
    }
}
