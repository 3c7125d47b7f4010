/*
 * Feeds a RecyclerView from a list of string maps, one per camera, keyed by "live_cam_name",
 * "live_cam_country", "lat", "lon" and "live_cam_url_mpeg". Every row inflates the same camera
 * layout. Rows named "ss" are typed as ad rows, and their binding only parses "lat" and counts the
 * bind. Camera rows get their text, a YouTube thumbnail loaded with Glide and a fixed card size.
 * Row taps go through MenuItemViewHolder to the ItemClickListener given to setClickListener, along
 * with the adapter position.
 */
package com.galnevex.liveearthcam2020;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class LBRT_LiveCamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;


    ArrayList<HashMap<String, String>> liveCamsList;
    /**
     * The list that binding, counting and view typing all read. The constructor stores the
     * caller's list object itself, so later changes the caller makes to it are seen here.
     */
    ArrayList<HashMap<String, String>> liveCamsListFull;

    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context mContext;

    // data is passed into the constructor
    LBRT_LiveCamAdapter(Context context, ArrayList<HashMap<String, String>> data) 
    {
        this.mInflater = LayoutInflater.from(context);
        this.liveCamsListFull = data;
        this.mContext = context;
    }


    String country;

    @Override
    public int getItemViewType(int position) {
        // Every map needs a non-null "live_cam_name", or equals throws. A name of exactly "ss"
        // marks an ad row.
        String title = liveCamsListFull.get(position).get("live_cam_name");
        if(title.equals("ss")){
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }

        return MENU_ITEM_VIEW_TYPE;

    }


    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        // All view types fall through to the camera row layout and MenuItemViewHolder, so the cast
        // in onBindViewHolder holds for every holder.
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
            default:
                view = mInflater.inflate(R.layout.lbrt_live_camera_row, parent, false);
                viewHolder = new MenuItemViewHolder(view);
        }
        return viewHolder;

    }

    /**
     * Counts ad-row binds rather than distinct ads: an ad row scrolled out and back in is bound,
     * and counted, again.
     */
    int adCount = 0;

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (getItemViewType(position) == UNIFIED_NATIVE_AD_VIEW_TYPE) {
            String adLatStr = liveCamsListFull.get(position).get("lat");
            // An ad row's "lat" must parse as an int, or parseInt throws NumberFormatException.
            int adLat = Integer.parseInt(adLatStr);
            adCount++;

        }
        else {

            MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
            String camera_title = liveCamsListFull.get(position).get("live_cam_name");
            // Holds the country of the camera row that was bound most recently.
            country = liveCamsListFull.get(position).get("live_cam_country");
            String latStr = liveCamsListFull.get(position).get("lat");
            String lngStr = liveCamsListFull.get(position).get("lon");

            // "live_cam_url_mpeg" must be non-null for camera rows, since only the split and
            // thumbnail load inside the try are guarded.
            String live_cam_url_mpeg = liveCamsListFull.get(position).get("live_cam_url_mpeg");

            if (live_cam_url_mpeg.contains("embed/")) {
                String[] splitThumbnailPath = live_cam_url_mpeg.split("embed/");

                try {
                    splitThumbnailPath[1] = splitThumbnailPath[1].trim();
                    String thumbnailPath = "https://img.youtube.com/vi/" + splitThumbnailPath[1] + "/0.jpg";
                    Glide.with(mContext).load(thumbnailPath).into(menuItemHolder.ivinsidebg);
                } catch (Exception e) {
                }
            } else {
                // Clearing cancels any pending Glide load into this recycled ImageView and removes
                // its image. A row without an embed URL therefore shows no earlier camera's
                // thumbnail.
                Glide.with(mContext).clear(menuItemHolder.ivinsidebg);
            }

            menuItemHolder.cameratitle.setText(camera_title);
            menuItemHolder.countryname.setText(country);
            menuItemHolder.lat.setText("Lat: " + latStr);
            menuItemHolder.lon.setText("Lon: " + lngStr);


            FrameLayout.LayoutParams cardlayoutparams = (FrameLayout.LayoutParams) menuItemHolder.insideivbg.getLayoutParams();
            // This is 230 for a 1080 px wide screen and 153 for 720 px. Each branch below sets the
            // card to 230 × 230 px, centered, so the result is the same on any screen.
            int scaledCardSize = mContext.getResources().getDisplayMetrics().widthPixels * 230 / 1080;
            if (scaledCardSize == 230) {
                cardlayoutparams.height = 230;
                cardlayoutparams.width = 230;
                cardlayoutparams.gravity = Gravity.CENTER;
                menuItemHolder.insideivbg.setLayoutParams(cardlayoutparams);
            } else {


                if (mContext.getResources().getDisplayMetrics().heightPixels > 1280) {
                    cardlayoutparams.height = 230;
                    cardlayoutparams.width = 230;
                    cardlayoutparams.gravity = Gravity.CENTER;
                    menuItemHolder.insideivbg.setLayoutParams(cardlayoutparams);

                } else {
                    cardlayoutparams.height = 230;
                    cardlayoutparams.width = 230;
                    cardlayoutparams.gravity = Gravity.CENTER;
                    menuItemHolder.insideivbg.setLayoutParams(cardlayoutparams);
                }
            }

        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The count includes the "ss" ad rows, since they sit in the same list.
        return liveCamsListFull.size();
    }



    // convenience method for getting data at click position
    String getItem(int position) {
        return String.valueOf(liveCamsList.get(position));
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        // Until a listener is set, or if null is passed, row taps are ignored.
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


    public class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView cameratitle, countryname, lat, lon;
        ImageView ivinsidebg;
        CardView insideivbg;

        MenuItemViewHolder(View itemView) {
            super(itemView);
            cameratitle = itemView.findViewById(R.id.cameraTitle);
            countryname = itemView.findViewById(R.id.cityName);
            insideivbg = itemView.findViewById(R.id.insidecatimg);
            ivinsidebg = itemView.findViewById(R.id.insidecatimg_iv);
            lat = itemView.findViewById(R.id.latTv);
            lon = itemView.findViewById(R.id.lngTv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is being
            // removed or the data changed without a new layout yet, so the listener must handle
            // -1.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

}
