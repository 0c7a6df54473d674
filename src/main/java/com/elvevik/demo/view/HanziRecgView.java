/*
 * Collects finger strokes into one Path and draws it in a thick black stroke with round caps and
 * joins. Strokes pile up across touches until clean() resets the path. submit() paints the same
 * path onto a white bitmap the size of the view, passes it to HandwritingRecognizer and broadcasts
 * the returned text. After clean(), submit() therefore recognizes a blank page.
 */
package com.elvevik.demo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import handwriting.HandwritingRecognizer;

/**
 * Writing pad. submit() hands the drawing to the recognizer and broadcasts the character as
 * "word" with action "com.example.broadcasttest.writeword".
 */
public class HanziRecgView extends View {
    private Path path = new Path();
    private Paint paint = new Paint();

    public HanziRecgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(24);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each ACTION_DOWN starts a new sub-path, so separate strokes are not joined by a
            // connecting line; ACTION_UP adds nothing.
            path.moveTo(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            path.lineTo(event.getX(), event.getY());
        }
        invalidate();
        // Returning true claims the gesture; without it the view would not receive the MOVE events
        // that follow a DOWN.
        return true;
    }

    public void clean() {
        path.reset();
        invalidate();
    }

    public void submit() {
        // createBitmap throws IllegalArgumentException when width or height is zero, so this needs
        // a laid-out view.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        Intent intent = new Intent("com.example.broadcasttest.writeword");
        intent.putExtra("word", HandwritingRecognizer.recognize(bitmap));
        getContext().sendBroadcast(intent);
    }
}
