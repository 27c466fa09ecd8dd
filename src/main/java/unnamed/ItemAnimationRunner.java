/*
 * Starts one batch of pending item animations for an ItemAnimatorBase, where type chooses moves,
 * changes or additions. For each entry it records the holder in the animator's matching running
 * list and starts a ViewPropertyAnimator with the animator's duration for that kind. A listener
 * given the animator, holder and view is attached to each animation. Afterwards it empties the
 * batch and removes it from the animator's pending groups for that kind, so the list passed in is
 * expected to be the one held in moveGroups, changeGroups or addGroups.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class ItemAnimationRunner implements Runnable {
    public final int type; // 0 -> moves, 1 -> changes, otherwise additions
    public final ItemAnimatorBase animator;
    /**
     * Holds MoveInfo, ChangeInfo or ViewHolderInfo entries according to type, and is emptied at
     * the end of run.
     */
    public final ArrayList items;

    public ItemAnimationRunner(ItemAnimatorBase animator, ArrayList items, int type) {
        this.type = type;
        this.animator = animator;
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        int type = this.type;
        ItemAnimatorBase animator = this.animator;
        ArrayList items = this.items;
        switch (type) {
            case 0:
                for (MoveInfo moveInfo : (ArrayList<MoveInfo>) items) {
                    ViewHolderInfo holder = moveInfo.holder;
                    View view = holder.itemView;
                    // Deltas are taken before anything is animated; for example fromX 10 and toX
                    // 40 give deltaX 30, which is handed to the listener.
                    int deltaX = moveInfo.toX - moveInfo.fromX;
                    int deltaY = moveInfo.toY - moveInfo.fromY;
                    // Animates back to translation 0 only on axes with a nonzero delta; an axis
                    // with zero delta is left untouched.
                    if (deltaX != 0) {
                        view.animate().translationX(0.0F);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0F);
                    }
                    ViewPropertyAnimator viewAnimator = view.animate();
                    // The holder goes into moveAnimations before its animation is started.
                    animator.moveAnimations.add(holder);
                    viewAnimator.setDuration(animator.moveDuration)
                            .setListener(new MoveAnimationListener(animator, holder, deltaX, view, deltaY, viewAnimator))
                            .start();
                }
                // Empties the batch and drops it from moveGroups once every move has been started.
                items.clear();
                animator.moveGroups.remove(items);
                break;
            case 1:
                for (ChangeInfo change : (ArrayList<ChangeInfo>) items) {
                    ViewHolderInfo oldHolder = change.oldHolder;
                    View oldView;
                    // Either holder may be null, and the matching half of the change is then
                    // skipped.
                    if (oldHolder == null) {
                        oldView = null;
                    } else {
                        oldView = oldHolder.itemView;
                    }
                    ViewHolderInfo newHolder = change.newHolder;
                    View newView;
                    if (newHolder != null) {
                        newView = newHolder.itemView;
                    } else {
                        newView = null;
                    }
                    ArrayList changeAnimations = animator.changeAnimations;
                    long changeDuration = animator.changeDuration;
                    if (oldView != null) {
                        // The old view slides by the change delta while fading to alpha 0; for
                        // example fromX 0 and toX 50 animate it to translationX 50.
                        ViewPropertyAnimator oldViewAnimator = oldView.animate().setDuration(changeDuration);
                        changeAnimations.add(change.oldHolder);
                        oldViewAnimator.translationX(change.toX - change.fromX);
                        oldViewAnimator.translationY(change.toY - change.fromY);
                        ViewPropertyAnimator fadeOutAnimator = oldViewAnimator.alpha(0.0F);
                        // The final argument is 0 for the old view's listener and 1 for the new
                        // view's.
                        fadeOutAnimator.setListener(new ChangeAnimationListener(animator, change, oldViewAnimator, oldView, 0)).start();
                    }
                    if (newView != null) {
                        ViewPropertyAnimator newViewAnimator = newView.animate();
                        changeAnimations.add(change.newHolder);
                        // The new view returns to zero translation and full opacity over the same
                        // change duration.
                        newViewAnimator.translationX(0.0F).translationY(0.0F).setDuration(changeDuration).alpha(1.0F)
                                .setListener(new ChangeAnimationListener(animator, change, newViewAnimator, newView, 1)).start();
                    }
                }
                items.clear();
                animator.changeGroups.remove(items);
                break;
            default:
                for (ViewHolderInfo holder : (ArrayList<ViewHolderInfo>) items) {
                    View view = holder.itemView;
                    ViewPropertyAnimator viewAnimator = view.animate();
                    animator.addAnimations.add(holder);
                    // Additions only fade the view in to alpha 1 over addDuration.
                    viewAnimator.alpha(1.0F).setDuration(animator.addDuration)
                            .setListener(new AddAnimationListener(animator, holder, view, viewAnimator)).start();
                }
                items.clear();
                animator.addGroups.remove(items);
                break;
        }
    }
}
