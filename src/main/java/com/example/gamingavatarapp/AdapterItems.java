/*
 * Lists the items of one avatar category. A tap draws the chosen item into the AvatarHolder layer
 * selected by MakerActivity.current_layer, or clears that layer for a "delete" entry. Rows at or
 * past the unlocked count show a lock, and tapping one of them shows MakerActivity's rewarded
 * video ad when it is loaded. Item images load asynchronously through Glide, are scaled to the
 * holder's size and stored in AvatarHolder.layers, and then the holder is invalidated so it
 * redraws.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

public class AdapterItems extends RecyclerView.Adapter<AdapterItems.ViewHolder> {

    Context myContext;
    ArrayList<String> itemList;
    /**
     * Index of the marked row. A value of -1 means no row is marked, which is the state after
     * construction and after a delete.
     */
    int last_clicked;
    /**
     * Count of leading usable rows; for example, 5 unlocks positions 0 to 4 and locks the rest.
     */
    int unlocked;

    public AdapterItems(Context myContext, ArrayList<String> itemList, int unlocked) {
        this.myContext = myContext;
        this.itemList = itemList;
        last_clicked=-1;
        this.unlocked = unlocked;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        int resourceId = myContext.getResources().getIdentifier(itemList.get(position),"drawable",myContext.getPackageName());
        Glide.with(myContext).load(resourceId).into(holder.image);

        // Both overlays are set on every bind because rows are recycled across positions.
        if (position <unlocked){
            holder.locked.setVisibility(View.GONE);
        }
        else {
            holder.locked.setVisibility(View.VISIBLE);

        }
        if (position == last_clicked){
            holder.last_clicked.setVisibility(View.VISIBLE);

        }
        else {
            holder.last_clicked.setVisibility(View.GONE);

        }

        holder.image_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (position<unlocked){
                        last_clicked=position;
                        notifyDataSetChanged();
                        // The match ignores case, so "Delete" or "DELETE" also clears the layer.
                        // AvatarHolder skips the emptied layer when it draws.
                        if (itemList.get(position).equalsIgnoreCase("delete")){
                            AvatarHolder.layers.set(MakerActivity.current_layer,null);
                            MakerActivity.avatarHolder.invalidate();
                            // The mark set above is cleared again, since an empty layer has no
                            // chosen item.
                            last_clicked=-1;
                            notifyDataSetChanged();

                        }
                        else {
                            // The full-size image is the drawable named by the entry minus its
                            // first two characters, e.g. "abhat" loads "hat". Entries shorter than
                            // two characters throw here. The layer is taken now, so a category
                            // tapped before the image arrives does not receive it.
                            final int layer = MakerActivity.current_layer;
                            Glide.with(myContext).load(myContext.getResources().getIdentifier(itemList.get(position).substring(2),"drawable",myContext.getPackageName())).into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // Scaling to holder_width by holder_height makes the bitmap
                                    // fill the holder, which draws each layer at its own size from
                                    // the top-left corner. The cast requires the loaded drawable
                                    // to be a BitmapDrawable.
                                    AvatarHolder.layers.set(layer,Bitmap.createScaledBitmap(((BitmapDrawable)resource).getBitmap(),MakerActivity.holder_width,MakerActivity.holder_height,true));
                                    MakerActivity.avatarHolder.invalidate();
                                    // Setting the mark again after the load keeps this row marked,
                                    // even if another tap changed last_clicked while the image was
                                    // loading.
                                    last_clicked=position;
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                        }

                    }
                else {
                    // mRewardedVideoAd is a static field on MakerActivity. A locked tap only shows
                    // the ad and does not change unlocked here.
                    if (MakerActivity.mRewardedVideoAd.isLoaded()) {
                        MakerActivity.mRewardedVideoAd.show();
                    }
                    else {
                        Toast.makeText(myContext, "Ad is not ready.", Toast.LENGTH_LONG).show();

                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        RelativeLayout image_lay;
        ImageView last_clicked;
        ImageView locked;

        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            image_lay = itemView.findViewById(R.id.imageLay);
            last_clicked = itemView.findViewById(R.id.last_clicked);
            locked = itemView.findViewById(R.id.locked);

        }
    }
}
