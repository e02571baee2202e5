/*
 * Lists font preview images and, on a tap, loads a font file from the app's assets into
 * MakerActivity.fontTypeface and marks the tapped row. The constructor loads font01 up front to
 * match the first row being marked, so a typeface is set before any tap.
 */
package com.example.gamingavatarapp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AdapterFont extends RecyclerView.Adapter<AdapterFont.ViewHolder> {

    Context myContext;
    ArrayList<String> fontList;
    /**
     * Index of the marked row. It starts at 0 to agree with the font the constructor loads.
     */
    int lastClicked;

    public AdapterFont(Context myContext, ArrayList<String> fontList) {
        this.myContext = myContext;
        this.fontList = fontList;
        lastClicked=0;
        MakerActivity.fontTypeface = Typeface.createFromAsset(myContext.getAssets(),"font/font01.ttf");

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The entry names only the preview drawable. Which font file a row loads is fixed by its
        // position in the click handler, so reordering fontList without reordering those branches
        // pairs the previews with different fonts.
        int resourceId = myContext.getResources().getIdentifier(fontList.get(position),"drawable",myContext.getPackageName());
        Glide.with(myContext).load(resourceId).into(holder.image);

        // Rows are recycled, so the mark is set or cleared on every bind.
        if (position!=lastClicked){
            holder.last_clicked.setVisibility(View.GONE);
        }
        else {
            holder.last_clicked.setVisibility(View.VISIBLE);
        }
        holder.image_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mark moves before the font loads, and rebinding every row hides it on the
                // previous choice.
                lastClicked=position;
                notifyDataSetChanged();
                // Positions 0 to 11 map to font01 through font12; for example, position 5 loads
                // font/font06.otf. Paths must match the asset names exactly, including the mixed
                // extensions .ttf, .TTF and .otf. A tap on position 12 or later moves the mark but
                // keeps the previous typeface.
                if(position==0){
                    // Each tap creates a new Typeface from the asset, even when the same font was
                    // loaded before.
                    MakerActivity.fontTypeface = Typeface.createFromAsset(myContext.getAssets(),"font/font01.ttf");
                }
                else if (position==1){
                    MakerActivity.fontTypeface = Typeface.createFromAsset(myContext.getAssets(),"font/font02.ttf");
                }
                else if (position==2){
                    MakerActivity.fontTypeface = Typeface.createFromAsset(myContext.getAssets(),"font/font03.ttf");
                }
                else if (position==3){
                    MakerActivity.fontTypeface = Typeface.createFromAsset(myContext.getAssets(),"font/font04.TTF");
                }
                else if (position==4){
                    MakerActivity.fontTypeface = Typeface.createFromAsset(myContext.getAssets(),"font/font05.ttf");
                }
                else if (position==5){
                    MakerActivity.fontTypeface = Typeface.createFromAsset(myContext.getAssets(),"font/font06.otf");
                }
                else if (position==6){
                    MakerActivity.fontTypeface = Typeface.createFromAsset(myContext.getAssets(),"font/font07.ttf");
                }
                else if (position==7){
                    MakerActivity.fontTypeface = Typeface.createFromAsset(myContext.getAssets(),"font/font08.ttf");
                }
                else if (position==8){
                    MakerActivity.fontTypeface = Typeface.createFromAsset(myContext.getAssets(),"font/font09.ttf");
                }
                else if (position==9){
                    MakerActivity.fontTypeface = Typeface.createFromAsset(myContext.getAssets(),"font/font10.ttf");
                }
                else if (position==10){
                    MakerActivity.fontTypeface = Typeface.createFromAsset(myContext.getAssets(),"font/font11.TTF");
                }
                else if (position==11){
                    MakerActivity.fontTypeface = Typeface.createFromAsset(myContext.getAssets(),"font/font12.ttf");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return fontList.size();
    }

    /**
     * Holder views come from R.layout.item_font, which must define the image, imageLay and
     * last_clicked ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        RelativeLayout image_lay;
        ImageView last_clicked;

        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            image_lay = itemView.findViewById(R.id.imageLay);
            last_clicked = itemView.findViewById(R.id.last_clicked);
        }
    }
}
