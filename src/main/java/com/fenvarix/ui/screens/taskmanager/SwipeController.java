package com.fenvarix.ui.screens.taskmanager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.fenvarix.R;

import static com.fenvarix.ui.screens.taskmanager.ButtonsState.GONE;
import static com.fenvarix.ui.screens.taskmanager.ButtonsState.LEFT_VISIBLE;
import static com.fenvarix.ui.screens.taskmanager.ButtonsState.RIGHT_VISIBLE;

/**
 * A left swipe reveals Edit and Delete buttons behind a task row instead of removing it. The row
 * stays open until the next tap, which closes it and fires whichever button the tap landed on.
 */
class SwipeController extends ItemTouchHelper.Callback {
    private static final float buttonWidth = 250;
    private boolean swipeBack = false;
    private ButtonsState buttonShowedState = GONE;
    private ViewHolder currentItemViewHolder = null;
    private SwipeControllerActions buttonsActions = null;
    private RectF leftButtonInstance, rightButtonInstance;

    public SwipeController(SwipeControllerActions buttonsActions) {
        this.buttonsActions = buttonsActions;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
        // Only leftward swipes are allowed. Rows cannot be dragged to reorder.
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
        return false;
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // Returning 0 after release tells ItemTouchHelper there is no swipe direction, so the row
        // slides back instead of completing the swipe. The flag stays set only while buttons are
        // showing.
        if (swipeBack) {
            swipeBack = buttonShowedState != GONE;
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onSwiped(ViewHolder viewHolder, int i) {
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (buttonShowedState != GONE) {
                if (buttonShowedState == LEFT_VISIBLE) dX = Math.max(dX, buttonWidth);
                // Holds an open row at least as far left as both buttons need, so the settle
                // animation cannot cover them. With buttonWidth 250 the row stays at dX -500 or
                // further.
                if (buttonShowedState == RIGHT_VISIBLE) dX = Math.min(dX, -buttonWidth - buttonWidth);
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            } else {
                // Each frame replaces the touch listener, so on release it sees the latest dX.
                setTouchListener(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        // When no buttons are open the row follows the finger as usual.
        if (buttonShowedState == GONE) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        // Kept so onDraw, called from the item decoration, knows which row to paint buttons
        // behind.
        currentItemViewHolder = viewHolder;
    }

    private void setTouchListener(final Canvas canvas, final RecyclerView recyclerView, final ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Release or cancel ends the drag. A drag past 250 pixels leaves the buttons open.
                swipeBack = (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP);
                if (swipeBack) {
                    if (dX < -buttonWidth) buttonShowedState = RIGHT_VISIBLE;
                    else if (dX > buttonWidth) buttonShowedState = LEFT_VISIBLE;

                    if (buttonShowedState != GONE) {
                        setTouchDownListener(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                        // Rows are made unclickable while open so a tap on a button does not also
                        // open the task.
                        setItemsClickable(recyclerView, false);
                    }
                }
                return false;
            }
        });
    }

    private void setTouchDownListener(final Canvas canvas, final RecyclerView recyclerView, final ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A new press only arms the release listener. The open state is unchanged until
                // the finger lifts.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setTouchUpListener(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
                return false;
            }
        });
    }

    private void setTouchUpListener(final Canvas canvas, final RecyclerView recyclerView, final ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Draws the row back at 0 and restores a no-op listener, so any tap closes the
                // buttons whether or not it hits one.
                SwipeController.super.onChildDraw(canvas, recyclerView, viewHolder, 0F, dY, actionState, isCurrentlyActive);
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                setItemsClickable(recyclerView, true);
                swipeBack = false;

                // The hit rectangles are non-null only while the row is open to the right, as set
                // in drawButtons.
                if (buttonsActions != null && leftButtonInstance != null && leftButtonInstance.contains(event.getX(), event.getY())) {
                    // The position is read at tap time, so it reflects the row's current adapter
                    // index.
                    buttonsActions.onEditClicked(viewHolder.getAdapterPosition());
                }

                if (buttonsActions != null && rightButtonInstance != null && rightButtonInstance.contains(event.getX(), event.getY())) {
                    buttonsActions.onDeleteClicked(viewHolder.getAdapterPosition());
                }

                buttonShowedState = GONE;
                currentItemViewHolder = null;
            }
            return false;
        });
    }

    private void setItemsClickable(RecyclerView recyclerView, boolean isClickable) {
        for (int i = 0; i < recyclerView.getChildCount(); ++i) {
            recyclerView.getChildAt(i).setClickable(isClickable);
        }
    }

    private void drawButtons(Canvas c, ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        Paint p = new Paint();

        float textSize = itemView.getContext().getResources().getDimension(R.dimen._12sdp);
        // Each button is 230 wide (buttonWidth minus 20). For a row whose right edge is R, Delete
        // spans R-230 to R and Edit spans.
        RectF rightButton = new RectF(itemView.getRight() - (buttonWidth - 20), itemView.getTop(), itemView.getRight(),
                itemView.getBottom());
        p.setColor(itemView.getContext().getResources().getColor(R.color._e50002));
        c.drawRoundRect(rightButton, 0, 0, p);
        drawText("Delete", textSize, c, rightButton, p);

        RectF leftButton = new RectF(itemView.getRight() - (buttonWidth - 20) - (buttonWidth - 20), itemView.getTop(), itemView.getRight() - (buttonWidth - 20),
                itemView.getBottom());
        p.setColor(itemView.getContext().getResources().getColor(R.color._747474));
        c.drawRoundRect(leftButton, 0, 0, p);
        drawText("Edit", textSize, c, leftButton, p);

        leftButtonInstance = null;
        rightButtonInstance = null;
        // Only an open row exposes tap targets. Otherwise both stay null and taps hit nothing.
        if (buttonShowedState == RIGHT_VISIBLE) {
            leftButtonInstance = leftButton;
            rightButtonInstance = rightButton;
        }
    }

    private void drawText(String text, float textSize, Canvas c, RectF button, Paint p) {
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        p.setTextSize(textSize);

        float textWidth = p.measureText(text);
        // Centers the text horizontally. drawText places the baseline, so adding half the text
        // size to the center line roughly centers it vertically.
        c.drawText(text, button.centerX() - (textWidth / 2), button.centerY() + (textSize / 2), p);
    }

    public void onDraw(Canvas c) {
        if (currentItemViewHolder != null) {
            drawButtons(c, currentItemViewHolder);
        }
    }
}
