/*
 * Chooses, from the table size and the seat index held by the parent, which seat's image the play
 * screen drags, and calls dragImage with it. PlayScreenPassDeclaredCardsOnUiThread runs it on the
 * UI thread.
 */
package com.talsavo.rummydesicardgame;

public class PlayScreenPassDeclaredCards implements Runnable {
    public final PlayScreenPassDeclaredCardsOnUiThread parent;
    
    public PlayScreenPassDeclaredCards(PlayScreenPassDeclaredCardsOnUiThread parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        // With two players the drag happens only when the parent's index equals the screen's own
        // userIndex, and it always goes to the left seat.
        if (parent.messages.screen.totalPlayers == 2) {
            if (parent.userIndex != parent.messages.screen.userIndex) {
                return;
            }
            parent.messages.screen.dragImage(parent.messages.screen.left_player_index);
        } else if (parent.messages.screen.totalPlayers == 3) {
            // Three and four players pass around the table: right to left (or to top with four),
            // top to left, left to right. Any other index, and any other table size, drags
            // nothing.
            if (parent.userIndex == parent.messages.screen.right_player_index) {
                parent.messages.screen.dragImage(parent.messages.screen.left_player_index);
            } else if (parent.userIndex == parent.messages.screen.left_player_index) {
                parent.messages.screen.dragImage(parent.messages.screen.right_player_index);
            }
        } else if (parent.messages.screen.totalPlayers == 4) {
            if (parent.userIndex == parent.messages.screen.right_player_index) {
                parent.messages.screen.dragImage(parent.messages.screen.top_player_index);
            } else if (parent.userIndex == parent.messages.screen.top_player_index) {
                parent.messages.screen.dragImage(parent.messages.screen.left_player_index);
            } else if (parent.userIndex == parent.messages.screen.left_player_index) {
                parent.messages.screen.dragImage(parent.messages.screen.right_player_index);
            }
        }
    }
}
