/*
 * Shows one thumbnail per avatar category and, on a tap, changes which item adapter
 * MakerActivity's shared items list shows. The same tap records the category index in
 * MakerActivity.current_layer. Each row's image is found by treating its string entry as a
 * drawable resource name, and lastClicked marks the single highlighted row. The recorded category
 * index later decides which AvatarHolder layer an item tap fills, so category positions line up
 * with layer indices 0 to 12.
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AdapterCategories extends RecyclerView.Adapter<AdapterCategories.ViewHolder> {

    Context myContext;
    ArrayList<String> categoriesList;
    /**
     * Index of the highlighted row. Starting at 0 highlights the first category before any tap.
     */
    int lastClicked;

    public AdapterCategories(Context myContext, ArrayList<String> categoriesList) {
        this.myContext = myContext;
        this.categoriesList = categoriesList;
        lastClicked=0;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // getIdentifier returns 0 when no drawable has this name, so each entry must match a
        // drawable's file name without its extension.
        int resourceId = myContext.getResources().getIdentifier(categoriesList.get(position),"drawable",myContext.getPackageName());
        Glide.with(myContext).load(resourceId).into(holder.image);

        // Every bind sets or clears the mark, because a recycled row may still show it from the
        // position it had before.
        if (lastClicked==position){
            holder.last_clicked.setVisibility(View.VISIBLE);
        }
        else {
            holder.last_clicked.setVisibility(View.GONE);
        }
        holder.image_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the position and then rebinding every row moves the mark: the old row
                // hides it and this row shows it.
                lastClicked=position;
                notifyDataSetChanged();

                // Positions 0 to 12 map one-to-one to adapter_1 through adapter_13. For example, a
                // tap on position 4 shows adapter_5 and sets current_layer to 4. A tap on position
                // 13 or later only moves the highlight and leaves both the shown adapter and
                // current_layer as they were.
                if(position==0){
                    MakerActivity.items.setAdapter(MakerActivity.adapter_1);
                    MakerActivity.current_layer=position;
                }
                else if(position==1){
                    MakerActivity.items.setAdapter(MakerActivity.adapter_2);
                    MakerActivity.current_layer=position;

                }
                else if(position==2){
                    MakerActivity.items.setAdapter(MakerActivity.adapter_3);
                    MakerActivity.current_layer=position;

                }
                else if(position==3){
                    MakerActivity.items.setAdapter(MakerActivity.adapter_4);
                    MakerActivity.current_layer=position;

                }
                else if(position==4){
                    MakerActivity.items.setAdapter(MakerActivity.adapter_5);
                    MakerActivity.current_layer=position;

                }
                else if(position==5){
                    MakerActivity.items.setAdapter(MakerActivity.adapter_6);
                    MakerActivity.current_layer=position;

                }
                else if(position==6){
                    MakerActivity.items.setAdapter(MakerActivity.adapter_7);
                    MakerActivity.current_layer=position;

                }
                else if(position==7){
                    MakerActivity.items.setAdapter(MakerActivity.adapter_8);
                    MakerActivity.current_layer=position;

                }
                else if(position==8){
                    MakerActivity.items.setAdapter(MakerActivity.adapter_9);
                    MakerActivity.current_layer=position;

                }
                else if(position==9){
                    MakerActivity.items.setAdapter(MakerActivity.adapter_10);
                    MakerActivity.current_layer=position;

                }
                else if(position==10){
                    MakerActivity.items.setAdapter(MakerActivity.adapter_11);
                    MakerActivity.current_layer=position;

                }
                else if(position==11){
                    MakerActivity.items.setAdapter(MakerActivity.adapter_12);
                    MakerActivity.current_layer=position;

                }
                else if(position==12){
                    MakerActivity.items.setAdapter(MakerActivity.adapter_13);
                    MakerActivity.current_layer=position;

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return categoriesList.size();
    }

    /**
     * Holds the row's thumbnail, the tappable frame around it and the selection mark, all looked
     * up once from R.layout.item.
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
