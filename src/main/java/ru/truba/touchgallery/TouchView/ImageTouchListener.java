/*
 * Handles every touch on a TouchImageView by reading and writing its matrix and gesture fields
 * directly. A down saves the matrix and start point and enters drag mode. A move pans in drag
 * mode; when no scale detector exists, a move in zoom mode applies a pinch step, and a second
 * finger entering starts zoom mode. An up that moved under 10 pixels is a tap: two taps within 600
 * ms toggle the zoom, and a lone tap schedules the view's single-tap task. Every event ends by
 * applying the matrix and invalidating.
 */
package ru.truba.touchgallery.TouchView;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.Timer;

/** Touch Listener of TouchImageView */
class ImageTouchListener implements View.OnTouchListener {

    final TouchImageView  imageView;

    ImageTouchListener(final TouchImageView v) {
        this.imageView = v;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // wrap falls back to a single-pointer wrapper when MultiTouchEvent cannot be loaded, so
        // the pointer calls below still work.
        MotionEventWrapper eventWrapper = MotionEventWrapper.wrap(event);
        // When a scale detector exists, it receives every event first and the manual pinch branch
        // below is skipped.
        if (imageView.scaleDetector != null) {
            ((ScaleGestureDetector) imageView.scaleDetector).onTouchEvent(event);
        }
        // Called on every event, before any branch reads matrixX or matrixY.
        imageView.fillMatrixValues();
        PointF curr = new PointF(eventWrapper.getX(), eventWrapper.getY());

        // mode: 0 = none, 1 = drag, 2 = zoom
        switch (eventWrapper.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                imageView.touchUp = false;

                imageView.savedMatrix.set(imageView.matrix);
                imageView.last.set(eventWrapper.getX(), eventWrapper.getY());
                imageView.start.set(imageView.last);

                imageView.mode = 1;
                break;
            case MotionEvent.ACTION_UP:
                imageView.touchUp = true;

                imageView.mode = 0;
                int xDiff = (int) Math.abs(eventWrapper.getX() - imageView.start.x);
                int yDiff = (int) Math.abs(eventWrapper.getY() - imageView.start.y);

                // A movement under 10 pixels on both axes counts as a tap; a 12-pixel slide, for
                // example, does not.
                if (xDiff < 10 && yDiff < 10) {
                    long thisTime = System.currentTimeMillis();

                    // A second tap within 600 ms of the first is a double tap. The pending
                    // single-tap timer is cancelled. At scale 1 the image zooms to maxScale about
                    // the view centre; otherwise it goes back to minScale. Example: with maxScale
                    // 3 at scale 1, this gives postScale(3, 3).
                    if (thisTime - imageView.lastPressTime <= 600) {
                        if (imageView.clickTimer != null) {
                            imageView.clickTimer.cancel();
                        }

                        if (imageView.saveScale == 1.0F) {
                            float p = imageView.maxScale / imageView.saveScale;
                            imageView.matrix.postScale(p, p, imageView.width / 2.0F, imageView.height / 2.0F);

                            imageView.saveScale = imageView.maxScale;
                        } else {
                            imageView.matrix.postScale(imageView.minScale / imageView.saveScale, imageView.minScale / imageView.saveScale, imageView.width / 2.0F, imageView.height / 2.0F);
                            imageView.saveScale = imageView.minScale;
                        }

                        imageView.updateBounds();
                        imageView.translateInBounds(0, 0);
                        // Clearing lastPressTime makes a third quick tap start a new pair instead
                        // of toggling again.
                        imageView.lastPressTime = 0;
                    } else {
                        imageView.lastPressTime = thisTime;

                        // The single tap runs 300 ms later unless a second tap cancels the timer
                        // first.
                        imageView.clickTimer = new Timer();
                        imageView.clickTimer.schedule(imageView.new SingleTapTask(), 300);
                    }

                    // fitToBounds runs after every tap that leaves saveScale at minScale.
                    if (imageView.saveScale == imageView.minScale)
                    {
                        imageView.fitToBounds();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                imageView.touchUp = false;

                if (imageView.mode == 1) {
                    float deltaX = curr.x - imageView.last.x, deltaY = curr.y - imageView.last.y;

                    long thisTime = System.currentTimeMillis();

                    // Speed is pixels per millisecond damped by 0.9; for example, 18 pixels over
                    // 20 ms gives 0.81.
                    imageView.velocity = ((float) imageView.findDistance(curr, imageView.last)) / (thisTime - imageView.lastDragTime) * 0.9F;

                    imageView.lastDragTime = thisTime;

                    imageView.translateInBounds(deltaX, deltaY);

                    imageView.lastDelta.set(deltaX, deltaY);
                    imageView.last.set(curr.x, curr.y);
                } else if (imageView.scaleDetector == null) {
                    if (imageView.mode == 2) {
                        float newDist = imageView.spacing(eventWrapper);

                        // only apply pinch steps between 10 and 50 pixels
                        if (event.getPointerCount() >= 2
                                && !(10 > Math.abs(imageView.oldDist - newDist))
                                && !(Math.abs(imageView.oldDist - newDist) > 50)) {
                            // Only steps that change the finger spacing by 10 to 50 pixels apply.
                            // The factor is new spacing over old, and the scale is clamped to
                            // minScale..maxScale by recomputing the factor. Example: spacing going
                            // from 100 to 120 gives 1.2; with saveScale 2.8 and maxScale 3, the
                            // result 3.36 is clamped to 3 and the factor becomes about 1.071.
                            float factor = newDist / imageView.oldDist;

                            imageView.oldDist = newDist;

                            float oldScale = imageView.saveScale;

                            imageView.saveScale *= factor;

                            if (imageView.saveScale > imageView.maxScale) {
                                imageView.saveScale = imageView.maxScale;
                                factor = imageView.maxScale / oldScale;
                            } else {
                                if (imageView.saveScale < imageView.minScale) {
                                    imageView.saveScale = imageView.minScale;
                                    factor = imageView.minScale / oldScale;
                                }
                            }

                            imageView.updateBounds();

                            // While the scaled image still fits the view on either axis, it scales
                            // about the view centre and is refit when shrinking; otherwise it
                            // scales about the fingers' midpoint.
                            if (imageView.origWidth * imageView.saveScale <= imageView.width || imageView.origHeight * imageView.saveScale <= imageView.height) {
                                imageView.matrix.postScale(factor, factor, imageView.width / 2.0F, imageView.height / 2.0F);

                                if (factor < 1) {
                                    imageView.fillMatrixValues();

                                    if (factor < 1)
                                    {
                                        imageView.fitToBounds();
                                    }
                                }
                            } else {
                                PointF mid = imageView.midPointOf(eventWrapper);

                                imageView.matrix.postScale(factor, factor, mid.x, mid.y);

                                imageView.fillMatrixValues();

                                // When shrinking, translations push matrixX back into the range
                                // -right..0 and matrixY into the range -bottom..0.
                                if (factor < 1) {
                                    if (imageView.matrixX < -imageView.right) {
                                        imageView.matrix.postTranslate(-(imageView.matrixX + imageView.right), 0);
                                    } else {
                                        if (imageView.matrixX > 0) {
                                            imageView.matrix.postTranslate(-imageView.matrixX, 0);
                                        }
                                    }

                                    if (imageView.matrixY < -imageView.bottom) {
                                        imageView.matrix.postTranslate(0, -(imageView.matrixY + imageView.bottom));
                                    } else {
                                        if (imageView.matrixY > 0) {
                                            imageView.matrix.postTranslate(0, -imageView.matrixY);
                                        }
                                    }
                                }
                            }

                            imageView.checkEdges();
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_POINTER_UP:
                imageView.mode = 0;
                // Lifting a finger ends the gesture, resets the velocity, and saves the matrix and
                // spacing again.
                imageView.velocity = 0;
                imageView.savedMatrix.set(imageView.matrix);
                imageView.oldDist = imageView.spacing(eventWrapper);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                imageView.oldDist = imageView.spacing(eventWrapper);

                // Zoom mode starts only if the two fingers are more than 10 pixels apart.
                if (imageView.oldDist > 10F) {
                    imageView.savedMatrix.set(imageView.matrix);
                    imageView.midPoint(imageView.mid, eventWrapper);
                    imageView.mode = 2;
                }
                break;
        }

        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();
        // Returning false lets the view's own touch handling run as well, so its click listener
        // still fires.
        return false;
    }
}
