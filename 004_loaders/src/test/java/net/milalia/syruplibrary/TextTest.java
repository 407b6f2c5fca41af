/*
 * Tests that the Adventure-style text the API sends reaches the player as Minecraft text with its
 * colour, bold, click and hover events intact. It also tests that the action bar is sent as an
 * overlay packet and that a nickname set by a display-name listener keeps its style. The plain
 * helper flattens API components and is also used by ServerViewTest.
 */
package net.milalia.syruplibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerPlayer;
import net.milalia.syruplibrary.api.Syrup;
import net.milalia.syruplibrary.api.entity.SyrupPlayer;
import net.milalia.syruplibrary.api.event.SyrupEvents;
import net.milalia.syruplibrary.libs.kyori.adventure.text.Component;
import net.milalia.syruplibrary.libs.kyori.adventure.text.TextComponent;
import net.milalia.syruplibrary.libs.kyori.adventure.text.event.ClickEvent;
import net.milalia.syruplibrary.libs.kyori.adventure.text.event.HoverEvent;
import net.milalia.syruplibrary.libs.kyori.adventure.text.format.NamedTextColor;
import net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration;

class TextTest {
    /**
     * Joins first because the field below looks up T2Text, which must already be online.
     */
    private static final ServerPlayer READER = TestServer.join("T2Text", 0);
    private static final SyrupPlayer VIEW = Syrup.server().orElseThrow().player("T2Text").orElseThrow();

    /**
     * Appends the content of text components and walks their children depth-first. Other
     * components add only their children, so a translatable contributes none of its own text.
     */
    static String plain(Component component) {
        StringBuilder text = new StringBuilder(component instanceof TextComponent t ? t.content() : "");
        component.children().forEach(child -> text.append(plain(child)));
        return text.toString();
    }

    @Test
    void messagesKeepTheirStyleAndEvents() {
        // Clears earlier packets so that the message and the action bar are packets 0 and 1.
        READER.connection.sent.clear();
        VIEW.sendMessage(Component.text("hi", NamedTextColor.RED, TextDecoration.BOLD)
                .clickEvent(ClickEvent.runCommand("/spawn")).hoverEvent(HoverEvent.showText(Component.text("tip"))));
        VIEW.sendActionBar(Component.translatable("greeting", "Hello %s!", Component.text("Ann")));
        var chat = (ClientboundSystemChatPacket) READER.connection.sent.get(0);
        var style = chat.content().getStyle();
        assertEquals("hi", chat.content().getString());
        // The red named colour arrives as its RGB value.
        assertEquals(0xFF5555, style.getColor().getValue());
        assertTrue(style.isBold());
        assertEquals("RUN_COMMAND /spawn", style.getClickEvent().action() + " " + style.getClickEvent().value());
        assertEquals("tip", style.getHoverEvent().value().getString());
        // Chat goes out as a non-overlay packet, and the action bar as an overlay packet.
        assertFalse(chat.overlay());
        var bar = (ClientboundSystemChatPacket) READER.connection.sent.get(1);
        assertTrue(bar.overlay());
        // The fallback's %s is filled with the argument.
        assertEquals("Hello Ann!", bar.content().getString());
    }

    @Test
    void displayNameKeepsTheListenersStyle() {
        // The listener acts only for T2Text and stays registered for the rest of the run.
        SyrupEvents.PLAYER_DISPLAY_NAME.register(e -> {
            if (e.player().name().equals("T2Text")) e.setNickname(Component.text("Sty", NamedTextColor.GOLD, TextDecoration.ITALIC));
        });
        Component name = VIEW.displayName();
        // The nickname's style is checked on the first child, not on the root of the display name.
        Component run = name.children().get(0);
        assertEquals("Sty", plain(name));
        assertEquals(NamedTextColor.GOLD.value(), run.color().value());
        assertTrue(run.hasDecoration(TextDecoration.ITALIC));
    }
}
