/*
 * Lists sticker thumbnails. A tap adds the chosen sticker to MakerActivity.full_picture as a new
 * movable ImageView and then closes MakerActivity.stickerDialog. Stickers sit in views of their
 * own on top of the picture and are not stored in AvatarHolder.layers.
 */
package com.example.gamingavatarapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

public class AdapterSticker extends RecyclerView.Adapter<AdapterSticker.ViewHolder> {

    Context myContext;
    ArrayList<String> stickerList;

    public AdapterSticker(Context myContext, ArrayList<String> stickerList) {
        this.myContext = myContext;
        this.stickerList = stickerList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        int resourceId = myContext.getResources().getIdentifier(stickerList.get(position),"drawable",myContext.getPackageName());
        Glide.with(myContext).load(resourceId).into(holder.image);

        holder.image_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The image is loaded again by the same drawable name rather than reusing the
                // thumbnail. The dialog is dismissed only after that load succeeds.
                Glide.with(myContext).load(myContext.getResources().getIdentifier(stickerList.get(position),"drawable",myContext.getPackageName())).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Both sides use holder_height, which gives a square bitmap as tall as the
                        // holder. For example, a 720-pixel-high holder yields a 720 by 720
                        // sticker, whatever the source's aspect ratio.
                        Bitmap b = Bitmap.createScaledBitmap(((BitmapDrawable)resource).getBitmap(),MakerActivity.holder_height,MakerActivity.holder_height,true);
                        ImageView iv = new ImageView(myContext);
                        iv.setImageBitmap(b);
                        // MATRIX scale type draws the bitmap through the view's image matrix
                        // without fitting it to the view, so transforms applied to that matrix
                        // take effect directly.
                        iv.setScaleType(ImageView.ScaleType.MATRIX);
                        iv.setOnTouchListener(new MakerActivity.scaleAndRotate());
                        // Every tap adds another view, so tapping the same sticker twice places
                        // two copies.
                        MakerActivity.full_picture.addView(iv);
                        MakerActivity.stickerDialog.dismiss();

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

            }
        });

    }

    @Override
    public int getItemCount() {
        return stickerList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        RelativeLayout image_lay;

        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            image_lay = itemView.findViewById(R.id.imageLay);

        }
    }
}
