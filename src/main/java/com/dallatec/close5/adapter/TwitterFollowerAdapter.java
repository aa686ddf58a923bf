/*
 * Lists Twitter users with their avatar, name and an invite control, and sends an invite as a
 * direct message when a row is selected. Each user's invite status (0 normal, 1 sending, 2
 * invited) picks the child shown in the row's ViewFlipper. A row is forced to invited when its
 * screen name is in a per-account set read from SharedPreferences. lookFollowers first snapshots
 * the loaded list into listTemp and from then on filters that snapshot, so it should run after
 * loadDataSet has filled the list. onSelected marks a row as sending and the direct-message
 * callback moves it to invited or back to normal.
 */
package com.dallatec.close5.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.R;
import com.dallatec.close5.model.api.pojo.TwitterUser;
import com.dallatec.close5.utils.TwitterLoginHandler;
import com.dallatec.close5.view.holders.TwitterUserViewHolder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TwitterFollowerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TwitterUserViewHolder.TwitterInviteClickListener {

   private LayoutInflater inflater;
   private ArrayList<TwitterUser> list;
   /**
    * Snapshot of the full list taken on the first search. Every later search filters this copy,
    * not the shown list.
    */
   private ArrayList<TwitterUser> listTemp;
   private Context context;
   private int avatarDimen;
   private TwitterLoginHandler twitterLoginHandler;
   /**
    * Screen names already invited from the active Twitter account. It stays null while no session
    * exists.
    */
   private Set<String> set;
   private TwitterLoginHandler.PostDirectMessageInterface postMessageListener;

   public TwitterFollowerAdapter(Context context, TwitterLoginHandler twitterLoginHandler, TwitterLoginHandler.PostDirectMessageInterface postMessageListener) {
      super();
      inflater = LayoutInflater.from(context);
      list = new ArrayList<>();
      this.context = context;
      // Converts 36dp to pixels for the avatar size, for example 72px at a display density of 2.0.
      avatarDimen = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources().getDisplayMetrics());

      this.twitterLoginHandler = twitterLoginHandler;
      this.postMessageListener = postMessageListener;

      initSet();
   }

   private void initSet(){
      TwitterSession twitterSession = (TwitterSession) Twitter.getSessionManager().getActiveSession();
      if(twitterSession != null) {
         long userId = twitterSession.getUserId();
         // The preferences file name includes the logged-in account id, so each Twitter account
         // has its own invited set.
         SharedPreferences sharedPreferences = context.getSharedPreferences("twitter_users_sent" + userId, Context.MODE_PRIVATE);
         set = sharedPreferences.getStringSet("set_idStr", null);

         if (set == null) {
            set = new HashSet<>();
         }
      }
   }

   /**
    * Replaces the shown rows with the given list and redraws everything.
    */
   public void loadDataSet(@NonNull final List<TwitterUser> listLocal){
      clearInformation();
      list.addAll(listLocal);
      notifyDataSetChanged();
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = inflater.inflate(R.layout.twitter_cell_recipient, parent, false);
      return new TwitterUserViewHolder  (view,this);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      TwitterUser user = list.get(position);
      final TwitterUserViewHolder viewHolder = (TwitterUserViewHolder) holder;

      // The stored position is what the holder hands back to onSelected.
      viewHolder.position = position;
      viewHolder.name.setText(user.getName());

      // Retries loading the invited set in case no session existed when the adapter was built.
      if(set == null) {
         initSet();
      }

      // Status must see if the user was invited before. Each Twitter user has a screenName, which basically the username of the user.
      if(set != null && set.contains(user.getScreenName())){
         user.setInviteStatus(2);
      }

      // The invite status (0 normal, 1 sending, 2 invited) selects the ViewFlipper child
      switch (user.getInviteStatus()){
         case 0:
            viewHolder.viewFlipper.setDisplayedChild(0);
            break;
         case 1:
            viewHolder.viewFlipper.setDisplayedChild(1);
            break;
         case 2:
            viewHolder.viewFlipper.setDisplayedChild(2);
            break;
      }

      Uri uri;
      // Without a profile image, fall back to a bundled drawable
      if(user.getProfileImageUrl() == null){
         String uriString = "android.resource://"
                 + context.getPackageName()
                 + "/2130837843";
         uri = Uri.parse(uriString);
      } else {
         uri = Uri.parse(user.getProfileImageUrl());
      }
      Picasso.with(context)
              .load(uri)
              .resize(avatarDimen, avatarDimen)
              .centerCrop()
              .into((Target) viewHolder.avatar);
   }

   @Override
   public int getItemCount() {
      return list.size();
   }

   public void clearInformation(){
      list.clear();
   }

   /**
    * The first call only takes the snapshot and then filters it. Later calls filter the same
    * snapshot. An empty query matches every user, because every string contains the empty string.
    */
   public void lookFollowers(String text){
     if(listTemp == null){
         listTemp = new ArrayList<>();
         listTemp.addAll(list);
      } else if(text.equals("")) {
         loadDataSet(listTemp);
      }

      loadDataSet(searchForText(text));
   }

   private ArrayList<TwitterUser> searchForText(String text){
      ArrayList<TwitterUser> newlist = new ArrayList<>();
      for(TwitterUser user : listTemp){
         // Matching ignores case and checks both display name and screen name: "jo" matches a user
         // named "John" or with screen name "Joanna".
         if(user.getName().toLowerCase().contains(text.toLowerCase()) || user.getScreenName().toLowerCase().contains(text.toLowerCase())){
            newlist.add(user);
         }
      }

      return newlist;
   }

   @Override
   public void onSelected(final int pos) {

      // The status of the user is set to being sent.
      final TwitterUser user = list.get(pos);
      user.setInviteStatus(1);
      // Sends the direct message to the user's screenName and updates the status from the callbacks.
      twitterLoginHandler.postDirectMessage(list.get(pos).getScreenName(), new TwitterLoginHandler.PostDirectMessageInterface() {
         @Override
         public void onError() {
            user.setInviteStatus(0);
            postMessageListener.onError();
            notifyDataSetChanged();
         }

         @Override
         public void onSuccess() {
            user.setInviteStatus(2);
            postMessageListener.onSuccess();
            notifyDataSetChanged();
         }

      });
      // Redraws at once so the row shows the sending child while the message is in flight.
      notifyDataSetChanged();
   }
}
