/*
 * Draws the avatar as a stack of 13 bitmaps held in a static list, which the item adapter writes
 * to by layer index.
 */
package com.example.gamingavatarapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class AvatarHolder extends View {

    public static ArrayList<Bitmap> layers;


    public AvatarHolder(Context context) {
        super(context);
        init(null);
    }

    public AvatarHolder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AvatarHolder(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs){
        // Every construction replaces the shared list with 13 empty slots and discards any layers
        // set before.
        layers = new ArrayList<>();
        for (int i=0;i<13;i++){
            layers.add(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layers paint in index order from the top-left, so a higher index covers a lower one.
        // Null slots are skipped.
        for (int i=0;i<13;i++){
            if (layers.get(i)!=null)
                canvas.drawBitmap(layers.get(i),0,0,null);
        }
    }
}
