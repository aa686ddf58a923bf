/*
 * Shows ImageHolder photos as square image cells and tracks one selected cell. It also lets the
 * user drag cells to reorder them or drop them on a remove area. Drag callbacks arrive through the
 * ItemTouchHelperAdapter methods: the adapter swaps data and selection, reports moves to its
 * listener with a vertical offset, and on a drop asks the listener whether the remove area was hit
 * before deleting. The selection lives in a SingleChoiceMode and is mirrored on each cell as
 * padding and a white background. It is reapplied on bind and cleared on attach. The listener
 * finds view holders and receives selection and removal events, and the list can be saved to and
 * restored from a Bundle.
 */
package com.dallatec.close5.ui.captureeditphotos;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Utils;
import com.dallatec.close5.model.ImageHolder;
import com.dallatec.close5.view.recycleview.ChoiceMode;
import com.dallatec.close5.view.recycleview.SingleChoiceMode;

import java.util.ArrayList;
import java.util.Collections;

public class CaptureEditPhotosViewAdapter extends RecyclerView.Adapter<CaptureEditPhotosViewAdapter.PhotoViewHolder>
        implements ItemTouchHelperCallback.ItemTouchHelperAdapter{


    /**
     * getImageHolders returns this same instance, so changes made through it skip the notify
     * calls.
     */
    private ArrayList<ImageHolder> data = new ArrayList<>();
    private final ChoiceMode choiceMode;
    private CaptureEditPhotosViewAdapterListener listener;
    /**
     * Side of each square cell in pixels: a quarter of the screen width minus 6dp. For example,
     * 1080px wide at 3x density gives 270 - 18 = 252px.
     */
    private  int cellSize;
    /**
     * A fixed 120dp offset subtracted from the drag y before the move is reported to the listener.
     */
    private int delta;


    public CaptureEditPhotosViewAdapter(CaptureEditPhotosViewAdapterListener listener) {
        this.listener = listener;
        choiceMode = new SingleChoiceMode();
        int screenWidth = Utils.getScreenWidth();
        cellSize = screenWidth/4;

        cellSize-= Utils.dpToPx(Close5Application.getApp(),6);

        delta = Utils.dpToPx(Close5Application.getApp(),120);
    }

    public ArrayList<ImageHolder> getImageHolders() {
        return data;
    }

    public void addImage(ImageHolder holder) {
        this.data.add(holder);
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<ImageHolder> imageHolders){
        data.addAll(imageHolders);
        notifyDataSetChanged();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(createCell(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @NonNull
    private ImageView createCell(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        PercentRelativeLayout.LayoutParams params = new PercentRelativeLayout.LayoutParams(cellSize,cellSize);
        imageView.setLayoutParams(params);
        return imageView;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The selection is updated before the swap so the checked index follows the moved photo. The
     * method returns true, so every move is accepted.
     */
    @Override
    public boolean onItemMoved(int fromPosition, int toPosition) {

            swapCheckedPosition(fromPosition, toPosition);

            Collections.swap(data, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
    }

    /**
     * When the checked item is one of the two swapped positions, the selection jumps to the other
     * one. For example, with 1 checked, a move from 0 to 1 leaves 0 checked. Otherwise the
     * selection is unchanged.
     */
    private void swapCheckedPosition(int fromPosition, int toPosition) {
        int checked = choiceMode.getCheckedPosition();
        if( fromPosition == checked){
            choiceMode.setChecked(toPosition, true);
        }else if( toPosition == checked){
            choiceMode.setChecked(fromPosition, true);
        }
    }


    @Override
    public void onItemMoving(float x, float y, float dX, float dY, RecyclerView.ViewHolder viewHolder) {

        PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;

        // A cell rotated to -90 degrees also has its own height subtracted. For example, y 800,
        // height 250 and delta 360 give 190; an unrotated cell gives 800 - 360 = 440.
        if( photoViewHolder.imageView.getRotation() == -90f){

                     listener.onItemMove(x,y-photoViewHolder.imageView.getHeight()-delta,dX,dY);

        } else{
            listener.onItemMove(x,y-delta,dX,dY);
        }

    }




    /**
     * Wraps the single ImageView made by createCell and keeps its own checked flag. This flag can
     * differ from choiceMode until bind or attach brings them back in line.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        private boolean checked;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
            imageView.setOnClickListener(this);
        }

        public void bind(final ImageHolder holder){
            holder.loadImagePreviewTo(imageView);

            // When this position is the selected one but the flag is off, as with a freshly
            // created or recycled holder, the highlight is reapplied. The listener is also told of
            // the selection again.
            if( getAdapterPosition() == choiceMode.getCheckedPosition() && !checked){
                CaptureEditPhotosViewAdapter.this.restoreCheckedState(PhotoViewHolder.this);
            }
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
            // The 4dp padding lets the white background show as a frame around the image.
            if( checked ){
                int dp = Utils.dpToPx(Close5Application.getApp(), 4);
                itemView.setPadding(dp,dp,dp,dp);
                itemView.setBackgroundColor(Color.WHITE);
            }else{
                itemView.setPadding(0,0,0,0);
                itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        public boolean isChecked() {
            return checked;
        }

        @Override
        public void onClick(View v) {
            // Passes the inverse of the current flag. onChecked ignores clicks on the position
            // that is already selected.
            CaptureEditPhotosViewAdapter.this.onChecked(getAdapterPosition(),!isChecked(),PhotoViewHolder.this);
        }
    }

    @Override
    public void onItemDrop(int adapterPosition,RecyclerView.ViewHolder viewHolder) {
        listener.itemDropped(adapterPosition);
        if( listener.isRemoveHit() ){
            listener.onItemPreRemoved();
            onItemRemoved(adapterPosition,viewHolder);
        }
    }

    /**
     * Replaces the selected cell's image with the bitmap. It assumes a current selection whose
     * holder the listener can find. If the item's rotated flag is set, the view's rotation is
     * reset to 0 first.
     */
    public void updateChosenView(Bitmap bitmap) {

        PhotoViewHolder photoViewHolder = listener.findViewHolderForAdapterPosition(choiceMode.getCheckedPosition());

        ImageHolder imageHolder = data.get(choiceMode.getCheckedPosition());

        if( imageHolder.rotated.get()){
            photoViewHolder.imageView.setRotation(0);
        }

        photoViewHolder.imageView.setImageBitmap(bitmap);

    }

    public void onSaveInstanceState(Bundle bundle) {
        bundle.putParcelableArrayList(CaptureEditPhotosActivity.SAVED_IMAGE_HOLDERS, data);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {

        if( savedInstanceState!=null){
            // Replaces the whole list with the saved one; a null bundle keeps the current list.
            data = savedInstanceState.getParcelableArrayList(CaptureEditPhotosActivity.SAVED_IMAGE_HOLDERS);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the highlight if the selected cell is on screen, then clears the selection in
     * choiceMode. Does nothing when no position is selected, which is a negative value.
     */
    public void removeChoice(){
        final int checked = choiceMode.getCheckedPosition();

        if(checked>=0){
            final PhotoViewHolder photoViewHolder = listener.findViewHolderForAdapterPosition(checked);
            if( photoViewHolder != null){
                photoViewHolder.setChecked(false);
            }
            choiceMode.setChecked(checked,false);
        }
    }

    private void restoreCheckedState(PhotoViewHolder photoViewHolder){
        photoViewHolder.setChecked(true);
        listener.onItemSelected(data.get(photoViewHolder.getAdapterPosition()),photoViewHolder.getAdapterPosition());
    }

    /**
     * Only a click on a different position changes anything. In that case the old cell's highlight
     * is cleared if it is visible, the new holder is highlighted, choiceMode records the position
     * with the given flag, and the listener receives the selected ImageHolder.
     */
    public void onChecked(int position, boolean checked, PhotoViewHolder photoViewHolder){

        int checkedPosition = choiceMode.getCheckedPosition();
        if( checkedPosition != position ){
            if(checkedPosition>=0){
                PhotoViewHolder viewHolder = listener.findViewHolderForAdapterPosition(checkedPosition);
                if( viewHolder != null){
                    viewHolder.setChecked(false);
                }
            }

            photoViewHolder.setChecked(true);
            choiceMode.setChecked(position, checked);
            listener.onItemSelected(data.get(position), position);
        }

    }

    /**
     * Releases the image through clean() and reports the cell's screen location to the listener.
     * It then deletes the entry and notifies the removal at that index. The listener's item is
     * read from the holder's adapter position before the list shrinks.
     */
    private void onItemRemoved(int adapterPosition, RecyclerView.ViewHolder viewHolder){
        ImageHolder imageHolder = data.get(adapterPosition);
        imageHolder.clean();

        int[] location = new int[2];
        viewHolder.itemView.getLocationOnScreen(location);
        listener.onItemPostRemoved(viewHolder, location, data.get(viewHolder.getAdapterPosition()));

        data.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
    }


    public interface CaptureEditPhotosViewAdapterListener{

        void onItemMove(float x, float y, float dX, float dy);

        PhotoViewHolder findViewHolderForAdapterPosition(int position);

        boolean isRemoveHit();

        void itemDropped(int adapterPosition);

        void onItemPicked();

        Activity getActivity();

        void onItemSelected(ImageHolder imageHolder, int position);

        void onItemPostRemoved(android.support.v7.widget.RecyclerView.ViewHolder viewHolder, int[] location, ImageHolder imageHolder);

        void onItemPreRemoved();
    }

    @Override
    public boolean isItemRemoved() {
        return listener.isRemoveHit();
    }

    @Override
    public void onItemPicked() {
        listener.onItemPicked();
    }

    /**
     * Cells other than the selected one drop any stale highlight as they come on screen. A cell
     * left INVISIBLE is shown again.
     */
    @Override
    public void onViewAttachedToWindow(PhotoViewHolder holder) {

        if( holder.getAdapterPosition()!= choiceMode.getCheckedPosition()) {
            holder.setChecked(false);

            if (holder.itemView.getVisibility() == View.INVISIBLE) {
                holder.itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Selects a position through the same path as a click. The holder comes from the listener, so
     * the position should be on screen.
     */
    public void setChoice(int choice) {
        onChecked(choice,true,listener.findViewHolderForAdapterPosition(choice));
    }

    /**
     * Any negative checked position is reported as -1.
     */
    public int getChoicePosition(){
        return choiceMode.getCheckedPosition()>=0?choiceMode.getCheckedPosition():-1;
    }

}
