/*
 * Lists color swatches and stores the tapped swatch's color int in MakerActivity.text_color,
 * marking that row as chosen. The constructor already writes the first color there, so a color is
 * set before any tap.
 */
package com.example.gamingavatarapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AdapterColor extends RecyclerView.Adapter<AdapterColor.ViewHolder> {

    Context myContext;
    ArrayList<Integer> colorList;
    /**
     * Index of the marked swatch, kept equal to the index of the color last written to text_color.
     */
    int lastClicked;

    public AdapterColor(Context myContext, ArrayList<Integer> colorList) {
        this.myContext = myContext;
        this.colorList = colorList;
        lastClicked=0;
        // An empty colorList throws IndexOutOfBoundsException here.
        MakerActivity.text_color = this.colorList.get(0);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item,parent,false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        
        // Each entry is a packed ARGB color int, painted as the swatch's background.
        holder.image.setBackgroundColor(colorList.get(position));

        if(position== lastClicked){
            holder.last_clicked.setVisibility(View.VISIBLE);
        }
        else {
            holder.last_clicked.setVisibility(View.GONE);
        }
        
        holder.image_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the swatch that is already marked does nothing, which skips rebinding
                // every row.
                if(position!= lastClicked){
                    lastClicked=position;
                    notifyDataSetChanged();
                    MakerActivity.text_color = colorList.get(position);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }

    /**
     * Uses the same row views as the category list, looked up from R.layout.item.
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
