package com.talsavo.rummydesicardgame;

/**
 * Turns the declared cards toward the next seat by player count; in a two-player game only the
 * local player's declare moves cards.
 */
public class PlayScreen$28$4$1 implements Runnable {
    public final PlayScreen$28$4 this$2;
    
    public PlayScreen$28$4$1(PlayScreen$28$4 this$2) {
        super();
        this.this$2 = this$2;
    }
    
    @Override
    public void run() {
        if (this.this$2.this$1.this$0.totalPlayers == 2) {
            if (this.this$2.val$userIndex != this.this$2.this$1.this$0.userIndex) {
                return;
            }
            this.this$2.this$1.this$0.dragImage(this.this$2.this$1.this$0.left_player_index);
        } else if (this.this$2.this$1.this$0.totalPlayers == 3) {
            if (this.this$2.val$userIndex == this.this$2.this$1.this$0.right_player_index) {
                this.this$2.this$1.this$0.dragImage(this.this$2.this$1.this$0.left_player_index);
            } else if (this.this$2.val$userIndex == this.this$2.this$1.this$0.left_player_index) {
                this.this$2.this$1.this$0.dragImage(this.this$2.this$1.this$0.right_player_index);
            }
        } else if (this.this$2.this$1.this$0.totalPlayers == 4) {
            if (this.this$2.val$userIndex == this.this$2.this$1.this$0.right_player_index) {
                this.this$2.this$1.this$0.dragImage(this.this$2.this$1.this$0.top_player_index);
            } else if (this.this$2.val$userIndex == this.this$2.this$1.this$0.top_player_index) {
                this.this$2.this$1.this$0.dragImage(this.this$2.this$1.this$0.left_player_index);
            } else if (this.this$2.val$userIndex == this.this$2.this$1.this$0.left_player_index) {
                this.this$2.this$1.this$0.dragImage(this.this$2.this$1.this$0.right_player_index);
            }
        }
    }
}
