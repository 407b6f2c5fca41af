/*
 * Gathers display-name pieces for one player from several listeners. The last nickname set wins,
 * prefixes stack outward, and suffixes stack in call order. Getters hand out copies or an
 * Optional, and isModified tells whether any listener added anything.
 */
package net.milalia.syruplibrary.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.milalia.syruplibrary.api.entity.SyrupPlayer;
import net.milalia.syruplibrary.libs.kyori.adventure.text.Component;

/** Multi-listener event for composing nicknames, prefixes and suffixes. */
public final class SyrupDisplayNameEvent {
    private final SyrupPlayer player;
    private final boolean tabList;
    private Component nickname;
    private final List<Component> prefixes = new ArrayList<>();
    private final List<Component> suffixes = new ArrayList<>();

    public SyrupDisplayNameEvent(SyrupPlayer player, boolean tabList) {
        this.player = Objects.requireNonNull(player, "player");
        this.tabList = tabList;
    }

    public SyrupPlayer player() {
        return player;
    }

    public boolean isTabList() {
        return tabList;
    }

    /**
     * Each call replaces the previous nickname, and null is rejected, so once a nickname is set it
     * cannot be unset.
     */
    public void setNickname(Component nickname) {
        this.nickname = Objects.requireNonNull(nickname, "nickname");
    }

    public void prependPrefix(Component prefix) {
        // Inserting at index 0 puts each new prefix in front, so prepending A and then B gives [B,
        // A].
        prefixes.add(0, Objects.requireNonNull(prefix, "prefix"));
    }

    public void appendSuffix(Component suffix) {
        suffixes.add(Objects.requireNonNull(suffix, "suffix"));
    }

    public Optional<Component> nickname() {
        return Optional.ofNullable(nickname);
    }

    /** Returns a copy of the prefixes, the last prepended first. */
    public List<Component> prefixes() {
        return List.copyOf(prefixes);
    }

    /** Returns a copy of the suffixes, in the order they were appended. */
    public List<Component> suffixes() {
        return List.copyOf(suffixes);
    }

    public boolean isModified() {
        // Returns true as soon as any of the three fields holds a contribution, and false for a
        // fresh event.
        return nickname != null || !prefixes.isEmpty() || !suffixes.isEmpty();
    }
}
