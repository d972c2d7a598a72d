/*
 * Turns a list of SDPBean wall posts into scrolling post cards. Each card shows the author,
 * college, date, like and comment counts, a description that can be expanded, and, depending on
 * the post's type code, an image grid, a grid of video thumbnails or a nested file or audio list.
 * onBindViewHolder fills each card from postList and attaches like, favorite and read-more
 * handlers; these change the bean in place first and then send the change to a SOAP service
 * through the displayPostLike or displayPostFavorite background tasks. Click handlers created once
 * in MyViewHolder find their post by adapter position and open gallery, video, share, like-list or
 * comment screens. A scroll listener asks an OnLoadMoreListener for more posts near the end of the
 * list and asks nothing more until setLoaded is called.
 */
package com.ixdatix.spucommunicator.Studentall.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeThumbnailView;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.DisplayAudioNewAdapter;
import com.ixdatix.adapter.DisplayFilesNewAdapter;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;
import com.ixdatix.bean.SDPBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.preference.UserPreference;
import com.ixdatix.spucommunicator.AllMainActivity;
import com.ixdatix.spucommunicator.GalleryViewActivity;
import com.ixdatix.spucommunicator.MoreViewActivity;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.YoutubePlayerActivity;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The adapter keeps postList by reference, not as a copy, so every setter call made in a click
 * handler changes the same bean objects that the owning screen holds.
 */
public class StudentWallpostAdapter extends RecyclerView.Adapter<StudentWallpostAdapter.MyViewHolder> {

    /**
     * Used for Picasso, string resources, dialogs, sounds and starting activities. The like-list
     * and comment handlers cast it to AllMainActivity, so it must be that activity or those clicks
     * throw ClassCastException.
     */
    private Context context;
    public RecyclerView rvdata;
    private List<SDPBean> postList;
    /**
     * Overwritten with the current post's profile URL on every bind. Between binds it only holds
     * the value of the post bound most recently, whichever row that was.
     */
    public String admin_profile = "";
    private String part1;
    private String part2;
    private String part3;
    private String part4;
    private String type;
    private int pos = 0;
    private LoginPreference loginPreference;
    private ConnectionDetector detector;
    private UserPreference userPreference;
    /**
     * One player is shared by every row's like and favorite sound. Each new sound releases the
     * previous player before creating another, so at most one player is held at a time across the
     * whole list.
     */
    private MediaPlayer mp;

    /**
     * rvdata's layout manager is read once, here. It must already be a LinearLayoutManager or a
     * subclass such as GridLayoutManager: any other type fails the cast, and a missing manager
     * leaves a null that fails on the first scroll event.
     */
    public StudentWallpostAdapter(final RecyclerView rvdata, final Context context, List<SDPBean> postList) {
        this.context = context;
        this.postList = postList;
        this.rvdata = rvdata;
        loginPreference = new LoginPreference(context);
        detector = new ConnectionDetector(context);
        userPreference = new UserPreference(context);

        final LinearLayoutManager linearLayoutManager;
        linearLayoutManager = (LinearLayoutManager) rvdata.getLayoutManager();

        // Runs on every scroll step. Example with visibleThreshold 1: with 20 items and last
        // visible index 19, the test 20 <= 19 + 1 holds and a load is requested; with last visible
        // index 18, 20 <= 19 fails. isLoading turns true even when no listener is set, so later
        // requests stay blocked until setLoaded.
        rvdata.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The item count comes from the layout manager, which reports the adapter's size,
                // so it equals postList.size() at the time of the scroll.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself. The parent is still passed so the layout params in item_wall_post are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wall_post, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // post and bean below are the same element of postList. Setters called through
        // postList.get(position) in the handlers are therefore seen again when post's getters are
        // read afterwards.
        final SDPBean post = postList.get(position);
        holder.tvTitle.setText(post.getPost_by());
        holder.tvPostUpload.setText(post.getCollege());
        // The remaining-day value is shown as given, with the word Remaining added; no date
        // arithmetic happens here.
        holder.tvremaningday.setText(post.getRemaining_day() + " Remaining");
        holder.tvPostDate.setText(post.getPost_date());
        holder.tvLikeCount.setText(post.getTotal_like());
        holder.tvCommentCount.setText(post.getTotal_comment());
        // The header image is loaded from this URL here and again in the type branches below with
        // a type-specific placeholder. The later request targets the same ImageView and supersedes
        // this one.
        admin_profile = post.getProfile();

        Picasso.with(context).load(admin_profile).fade(100).placeholder(R.drawable.ic_text).error(R.drawable.ic_text).into(holder.ivImage);

        // A null or empty description hides the text block. It sets the share row to INVISIBLE,
        // not GONE, so the row keeps its space in the card layout.
        if (post.getDes() != null && post.getDes().length() > 0) {
            // Newlines become <br> before Html.fromHtml, because HTML parsing treats plain
            // newlines as whitespace and would join the lines.
            final String endDes = post.getDes().replace("\n", "<br>");
            holder.lnrDescription.setVisibility(View.VISIBLE);
            holder.lnrShare.setVisibility(View.VISIBLE);
            // The 150 limit is checked after the <br> replacement, so each newline counts as four
            // characters. Example: a converted text of 160 characters shows its first 150
            // characters plus ... and the Read More button; one of 149 characters is shown whole
            // with the button hidden.
            if (endDes.length() < 150) {
                holder.tvMore.setVisibility(View.GONE);
                holder.tvDesc.setText(Html.fromHtml(endDes));
            } else {
                final String endDescription = endDes.substring(0, 150) + "...";
                holder.tvMore.setVisibility(View.VISIBLE);
                holder.tvMore.setText(context.getResources().getString(R.string.read_more));
                holder.tvDesc.setText(Html.fromHtml(endDescription));
            }
        } else {
            holder.lnrDescription.setVisibility(View.GONE);
            holder.lnrShare.setVisibility(View.INVISIBLE);
        }

        // The last-comment row is filled only when the text is non-empty. It is labelled with the
        // post's author name and the post's profile image, taken from the same bean.
        if (post.getLast_comment() != null && post.getLast_comment().length() > 0) {
            holder.lnrLastComment.setVisibility(View.VISIBLE);
            holder.tvName.setText(post.getPost_by());
            holder.tvComment.setText(post.getLast_comment());
            // default_user is used both while loading and on error, so a missing or broken profile
            // URL still shows an avatar.
            Picasso.with(context).load(post.getProfile()).fade(100).placeholder(R.drawable.default_user).error(R.drawable.default_user).into(holder.ivProfile);
        } else {
            holder.lnrLastComment.setVisibility(View.GONE);
        }

        final SDPBean bean = postList.get(position);

        // Any like value other than "0" counts as liked, and the label and star are set together
        // so the two like controls start in the same state.
        if (post.getLike().equals("0")) {
            holder.btnStar.setLiked(false);
            holder.tvLike.setText(context.getResources().getString(R.string.like));

        } else {
            holder.btnStar.setLiked(true);
            holder.tvLike.setText(context.getResources().getString(R.string.liked));
        }

        // As with likes, only the exact string "0" means not favorited; every other value shows
        // the favorite button as liked.
        if (post.getFav().equals("0")) {
            holder.icFavorite.setLiked(false);
        } else {
            holder.icFavorite.setLiked(true);
        }

        // Type codes choose the media block. t shows none, i the image grid, d and a the nested
        // list (through the file adapter and the audio adapter), and v the video thumbnail grid.
        // Any other code changes none of the three media blocks.
        if (post.getType().equals("t")) {
            holder.lnrImage.setVisibility(View.GONE);
            holder.lnrVideo.setVisibility(View.GONE);
            holder.lnrFiles.setVisibility(View.GONE);

            Picasso.with(context).load(admin_profile).fade(100).placeholder(R.drawable.ic_text).error(R.drawable.ic_text).into(holder.ivImage);
        } else if (post.getType().equals("i")) {
            holder.lnrImage.setVisibility(View.VISIBLE);
            holder.lnrVideo.setVisibility(View.GONE);
            holder.lnrFiles.setVisibility(View.GONE);

            Picasso.with(context).load(admin_profile).fade(100).placeholder(R.drawable.ic_picture).error(R.drawable.ic_picture).into(holder.ivImage);

            // files and fileCount come from two separate fields. files must hold at least
            // min(fileCount, 4) entries or the indexing below throws
            // ArrayIndexOutOfBoundsException, and a non-numeric file_count throws
            // NumberFormatException.
            String[] files = post.getFiles().split(",");
            int fileCount = Integer.parseInt(post.getFile_count());

            // Exactly one of the four image rows is made visible, chosen by the count. Each row
            // has as many slots as its number, up to four.
            if (fileCount == 1) {
                holder.lnrImage1.setVisibility(View.VISIBLE);
                holder.lnrImage2.setVisibility(View.GONE);
                holder.lnrImage3.setVisibility(View.GONE);
                holder.lnrImage4.setVisibility(View.GONE);

                // Thumbnails use only a placeholder and no error image, so a failed load keeps
                // showing ic_common.
                Picasso.with(context).load(files[0]).placeholder(R.drawable.ic_common).into(holder.ivImage11);
            } else if (fileCount == 2) {

                holder.lnrImage1.setVisibility(View.GONE);
                holder.lnrImage2.setVisibility(View.VISIBLE);
                holder.lnrImage3.setVisibility(View.GONE);
                holder.lnrImage4.setVisibility(View.GONE);

                Picasso.with(context).load(files[0]).placeholder(R.drawable.ic_common).into(holder.ivImage21);
                Picasso.with(context).load(files[1]).placeholder(R.drawable.ic_common).into(holder.ivImage22);
            } else if (fileCount == 3) {
                holder.lnrImage1.setVisibility(View.GONE);
                holder.lnrImage2.setVisibility(View.GONE);
                holder.lnrImage3.setVisibility(View.VISIBLE);
                holder.lnrImage4.setVisibility(View.GONE);

                Picasso.with(context).load(files[0]).placeholder(R.drawable.ic_common).into(holder.ivImage31);
                Picasso.with(context).load(files[1]).placeholder(R.drawable.ic_common).into(holder.ivImage32);
                Picasso.with(context).load(files[2]).placeholder(R.drawable.ic_common).into(holder.ivImage33);
            } else if (fileCount >= 4) {
                holder.lnrImage1.setVisibility(View.GONE);
                holder.lnrImage2.setVisibility(View.GONE);
                holder.lnrImage3.setVisibility(View.GONE);
                holder.lnrImage4.setVisibility(View.VISIBLE);

                Picasso.with(context).load(files[0]).placeholder(R.drawable.ic_common).into(holder.ivImage41);
                Picasso.with(context).load(files[1]).placeholder(R.drawable.ic_common).into(holder.ivImage42);
                Picasso.with(context).load(files[2]).placeholder(R.drawable.ic_common).into(holder.ivImage43);
                Picasso.with(context).load(files[3]).placeholder(R.drawable.ic_common).into(holder.ivImage44);

                // Example: with 7 files the overlay reads +3, the number of files not shown in the
                // four slots. With exactly 4 files it is hidden.
                if (fileCount != 4) {
                    holder.tvImageMore.setVisibility(View.VISIBLE);
                    holder.tvImageMore.setText("+" + (fileCount - 4));
                } else {
                    holder.tvImageMore.setVisibility(View.GONE);
                }
            }
        } else if (post.getType().equals("d")) {
            holder.lnrImage.setVisibility(View.GONE);
            holder.lnrVideo.setVisibility(View.GONE);
            holder.lnrFiles.setVisibility(View.VISIBLE);

            Picasso.with(context).load(admin_profile).fade(100).placeholder(R.drawable.ic_doc).error(R.drawable.ic_doc).into(holder.ivImage);
            // A fresh nested adapter is built on each bind, so the nested list always reflects the
            // bean currently bound to this holder.
            updateDataNew(holder.rvFiles, post);
        } else if (post.getType().equals("a")) {
            holder.lnrImage.setVisibility(View.GONE);
            holder.lnrVideo.setVisibility(View.GONE);
            holder.lnrFiles.setVisibility(View.VISIBLE);

            Picasso.with(context).load(admin_profile).fade(100).placeholder(R.drawable.ic_doc).error(R.drawable.ic_doc).into(holder.ivImage);
            // Same as the d branch but with the audio adapter. bean and post are the same object,
            // so passing either gives the same result.
            updateDataAudioNew(holder.rvFiles, bean);
        } else if (post.getType().equals("v")) {
            holder.lnrImage.setVisibility(View.GONE);
            holder.lnrVideo.setVisibility(View.VISIBLE);
            holder.lnrFiles.setVisibility(View.GONE);
            Picasso.with(context).load(admin_profile).fade(100).placeholder(R.drawable.ic_youtube).error(R.drawable.ic_youtube).into(holder.ivImage);

            // Same precondition as the image grid: files must hold at least min(fileCount, 4)
            // entries.
            String[] files = post.getFiles().split(",");
            int fileCount = Integer.parseInt(post.getFile_count());

            if (fileCount == 1) {
                holder.lnrVideo1.setVisibility(View.VISIBLE);
                holder.lnrVideo2.setVisibility(View.GONE);
                holder.lnrVideo3.setVisibility(View.GONE);
                holder.lnrVideo4.setVisibility(View.GONE);

                // The thumbnail is fetched by Picasso from YouTube's public thumbnail host, using
                // the value getYoutubeVideoIdFromUrl returns for the file entry. The
                // YouTubeThumbnailView is filled like a plain image view.
                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(files[0]) + "/0.jpg").placeholder(R.drawable.ic_common).into(holder.ivVideo11);
            } else if (fileCount == 2) {

                holder.lnrVideo1.setVisibility(View.GONE);
                holder.lnrVideo2.setVisibility(View.VISIBLE);
                holder.lnrVideo3.setVisibility(View.GONE);
                holder.lnrVideo4.setVisibility(View.GONE);

                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(files[0]) + "/0.jpg").placeholder(R.drawable.ic_common).into(holder.ivVideo21);
                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(files[1]) + "/0.jpg").placeholder(R.drawable.ic_common).into(holder.ivVideo22);
            } else if (fileCount == 3) {
                holder.lnrVideo1.setVisibility(View.GONE);
                holder.lnrVideo2.setVisibility(View.GONE);
                holder.lnrVideo3.setVisibility(View.VISIBLE);
                holder.lnrVideo4.setVisibility(View.GONE);

                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(files[0]) + "/0.jpg").placeholder(R.drawable.ic_common).into(holder.ivVideo31);
                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(files[1]) + "/0.jpg").placeholder(R.drawable.ic_common).into(holder.ivVideo32);
                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(files[2]) + "/0.jpg").placeholder(R.drawable.ic_common).into(holder.ivVideo33);
            } else if (fileCount >= 4) {
                holder.lnrVideo1.setVisibility(View.GONE);
                holder.lnrVideo2.setVisibility(View.GONE);
                holder.lnrVideo3.setVisibility(View.GONE);
                holder.lnrVideo4.setVisibility(View.VISIBLE);

                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(files[0]) + "/0.jpg").placeholder(R.drawable.ic_common).into(holder.ivVideo41);
                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(files[1]) + "/0.jpg").placeholder(R.drawable.ic_common).into(holder.ivVideo42);
                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(files[2]) + "/0.jpg").placeholder(R.drawable.ic_common).into(holder.ivVideo43);
                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(files[3]) + "/0.jpg").placeholder(R.drawable.ic_common).into(holder.ivVideo44);

                // Same overlay rule as images. Example: 5 video entries show the first four
                // thumbnails and +1.
                if (fileCount != 4) {
                    holder.tvVideoMore.setVisibility(View.VISIBLE);
                    holder.tvVideoMore.setText("+" + (fileCount - 4));
                } else {
                    holder.tvVideoMore.setVisibility(View.GONE);
                }
            }
        }

        // Favoriting plays the popup sound, sends the request when online, and sets the bean's fav
        // to "1". The local flag and the button change even when offline or when the request later
        // fails; the dialogs are the only sign of a problem.
        holder.icFavorite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (mp != null) {
                    mp.release();
                }
                mp = MediaPlayer.create(context, R.raw.facebook_popup);
                mp.start();

                String userId = loginPreference.getId();
                if (detector.isConnectingToInternet()) {
                    // displayPostFavorite takes the user id first and the post id second, the
                    // reverse of displayPostLike's order.
                    new displayPostFavorite().execute(userId, bean.getPost_id());
                } else {
                    new InternetDialog(context).internetConnection();
                }
                postList.get(position).setFav("1");
                likeButton.setLiked(true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Unfavoriting sends exactly the same request as favoriting, so the request
                // carries no direction; only the local fav flag, set to "0" here, records it.
                likeButton.setLiked(false);

                final String id = loginPreference.getId();
                if (detector.isConnectingToInternet()) {
                    new displayPostFavorite().execute(id, bean.getPost_id());
                } else {
                    new InternetDialog(context).internetConnection();
                }
                postList.get(position).setFav("0");
            }
        });

        // tvMore is visible only when the converted text is at least 150 characters long, so
        // substring(0, 150) in the collapse branch always has enough characters.
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction is chosen by comparing the current label with the literal text
                // Read More. The expanded state shows the full converted description; the other
                // branch cuts it back to 150 characters plus ...
                if (holder.tvMore.getText().toString().equals("Read More")) {
                    holder.tvMore.setText(context.getResources().getString(R.string.read_less));
                    holder.tvDesc.setText(Html.fromHtml(post.getDes().replace("\n", "<br>")));
                } else {
                    holder.tvMore.setText(context.getResources().getString(R.string.read_more));
                    String endDescription = post.getDes().replace("\n", "<br>").substring(0, 150) + "...";
                    holder.tvDesc.setText(Html.fromHtml(endDescription));
                }
            }
        });

        // The direction comes from the label text: Like means add a like, any other text means
        // remove one. Example: total_like "5" becomes "6" and like becomes "1". Because post is
        // the same object as postList.get(position), tvLikeCount then reads back the new "6".
        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String set = holder.tvLike.getText().toString();
                int totalLike;

                if (set.equals("Like")) {
                    holder.tvLike.setText(context.getResources().getString(R.string.liked));
                    final String postId = bean.getPost_id();
                    String userId = loginPreference.getId();
                    if (detector.isConnectingToInternet()) {
                        // Both the like and unlike branches send the same three arguments (post
                        // id, user id and "s"), so the request itself carries no direction.
                        new displayPostLike().execute(postId, userId, "s");
                    } else {
                        new InternetDialog(context).internetConnection();
                    }

                    // A non-numeric total_like throws NumberFormatException here, after the
                    // network request has already been started above.
                    totalLike = Integer.parseInt(post.getTotal_like());

                    totalLike = totalLike + 1;
                    postList.get(position).setTotal_like(String.valueOf(totalLike));
                    postList.get(position).setLike(String.valueOf(1));
                    holder.tvLikeCount.setText(post.getTotal_like());
                    holder.btnStar.setLiked(true);
                } else {
                    holder.tvLike.setText(context.getResources().getString(R.string.like));
                    final String postId = bean.getPost_id();
                    String userId = loginPreference.getId();
                    if (detector.isConnectingToInternet()) {
                        new displayPostLike().execute(postId, userId, "s");
                    } else {
                        new InternetDialog(context).internetConnection();
                    }

                    totalLike = Integer.parseInt(post.getTotal_like());

                    // Example: total_like "1" becomes "0", like becomes "0", and the star is
                    // cleared, so the label and the star agree again.
                    totalLike = totalLike - 1;
                    postList.get(position).setTotal_like(String.valueOf(totalLike));
                    postList.get(position).setLike(String.valueOf(0));
                    holder.tvLikeCount.setText(post.getTotal_like());
                    holder.btnStar.setLiked(false);
                }
            }
        });

        // The star mirrors the tvLike handler and adds the sound on liking. Both handlers change
        // the same bean fields and update each other's view, so the label and the star stay in
        // step whichever one is tapped.
        holder.btnStar.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (mp != null) {
                    mp.release();
                }
                mp = MediaPlayer.create(context, R.raw.facebook_popup);
                mp.start();
                holder.tvLike.setText(context.getResources().getString(R.string.liked));
                final String postId = bean.getPost_id();
                String userId = loginPreference.getId();
                if (detector.isConnectingToInternet()) {
                    new displayPostLike().execute(postId, userId, "s");
                } else {
                    new InternetDialog(context).internetConnection();
                }

                // The count is read from the bean at click time, not captured at bind, so repeated
                // taps keep counting from the latest stored value.
                int totalLike = Integer.parseInt(post.getTotal_like());

                totalLike = totalLike + 1;
                postList.get(position).setTotal_like(String.valueOf(totalLike));
                postList.get(position).setLike(String.valueOf(1));
                holder.tvLikeCount.setText(post.getTotal_like());

                likeButton.setLiked(true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                likeButton.setLiked(false);
                holder.tvLike.setText(context.getResources().getString(R.string.like));
                final String postId = bean.getPost_id();
                String userId = loginPreference.getId();
                if (detector.isConnectingToInternet()) {
                    new displayPostLike().execute(postId, userId, "s");
                } else {
                    new InternetDialog(context).internetConnection();
                }

                // Example: total_like "3" becomes "2" and like becomes "0"; the label shows the
                // Like text again so the next label tap adds a like.
                int totalLike = Integer.parseInt(post.getTotal_like());

                totalLike = totalLike - 1;
                postList.get(position).setTotal_like(String.valueOf(totalLike));
                postList.get(position).setLike(String.valueOf(0));
                holder.tvLikeCount.setText(post.getTotal_like());
            }
        });
    }

    /**
     * Builds the shared plain text. Commas in images become newlines, so "a,b" is listed as a,
     * then b on the next line, after Files:-. For type t the Files section is left out entirely.
     */
    private void shareText(String descripion, String images, String type) {

        String part1 = images.replace(",", "\n");

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        if (type.equals("t")) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Description:-" + descripion);
        } else {
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Description:-" + descripion + " \nFiles:-" + part1);
        }

        sendIntent.setType("text/plain");
        // The send intent starts directly, with no chooser. If no installed app handles
        // text/plain, startActivity throws ActivityNotFoundException.
        context.startActivity(sendIntent);
    }

    @Override
    public int getItemCount() {
        // The count always follows the live list, so anything appended by the owner becomes
        // visible once the adapter is notified.
        return postList.size();
    }

    /**
     * Every caller passes the value returned by getYoutubeVideoIdFromUrl, so the player activity
     * receives that value as video_id. It also receives an empty VTitle and Desc and the fixed
     * title Video.
     */
    private void openVideoPlayer(String title, String videoUrl) {
        Intent intent = new Intent(context, YoutubePlayerActivity.class);
        intent.putExtra("video_id", videoUrl);
        intent.putExtra("VTitle", "");
        intent.putExtra("Desc", "");
        intent.putExtra("Title", "Video");
        context.startActivity(intent);
    }

    /**
     * The file list is copied into an ArrayList because putStringArrayListExtra requires that
     * type. position is the tapped slot's index as a string; for example "2" opens the gallery at
     * the third image.
     */
    private void openGallery(SDPBean postList, String position) {
        ArrayList<String> list = new ArrayList<>();
        list.addAll(postList.getFileList());
        Intent galleryIntent = new Intent(context, GalleryViewActivity.class);
        galleryIntent.putStringArrayListExtra("list", list);
        galleryIntent.putExtra("pos", position);
        context.startActivity(galleryIntent);
    }

    /**
     * Only the exact string "0" hides the nested list. Any other count shows it and builds a new
     * DisplayFilesNewAdapter from the bean's file list, type and title.
     */
    private void updateDataNew(RecyclerView v, SDPBean bean) {

        if (!bean.getFile_count().equals("0")) {
            v.setVisibility(View.VISIBLE);
            DisplayFilesNewAdapter displayFilesAdapter = new DisplayFilesNewAdapter(context, bean.getFileList(), bean.getType(), bean.getTitle());
            v.setAdapter(displayFilesAdapter);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as updateDataNew, but the nested list is filled by DisplayAudioNewAdapter.
     */
    private void updateDataAudioNew(RecyclerView v, SDPBean bean) {

        if (!bean.getFile_count().equals("0")) {
            v.setVisibility(View.VISIBLE);
            DisplayAudioNewAdapter displayFilesAdapter = new DisplayAudioNewAdapter(context, bean.getFileList(), bean.getType(), bean.getTitle());
            v.setAdapter(displayFilesAdapter);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Handlers attached here are created once per holder and look the bean up with
     * getAdapterPosition at click time. They therefore follow the holder as it is rebound to other
     * posts, unlike the handlers set in onBindViewHolder, which hold the bean of one bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivAction, ivImage11, ivImage21, ivImage22, ivImage31, ivImage32,
                ivImage33, ivImage41, ivImage42, ivImage43, ivImage44, ivLikeCount, ivProfile;

        /**
         * Named by row size and slot: ivVideo32 is the second slot of the three-slot row. The same
         * scheme applies to the ivImage fields above.
         */
        private YouTubeThumbnailView ivVideo11, ivVideo21,
                ivVideo22, ivVideo31, ivVideo32, ivVideo33, ivVideo41, ivVideo42, ivVideo43, ivVideo44;

        /**
         * Set by the share handler just before shareText is called; it holds the type of the post
         * last shared from this holder.
         */
        private String type;

        public ImageView ivImage;
        public FrameLayout lnrVideo1;
        public LinearLayout lnrDescription, lnrFiles, lnrImage, lnrImage1, lnrImage2, lnrImage3, lnrImage4,
                lnrVideo, lnrVideo2, lnrVideo3, lnrVideo4,
                lnrLikeCommnent, lnrLikeView, lnrCommentView, lnrLCS, lnrLike, lnrComment, lnrShare, lnrLastComment;

        public LikeButton btnStar;
        public LikeButton icFavorite;

        public RecyclerView rvFiles;
        public TextView tvTitle, tvremaningday, tvPostDate, tvPostUpload, tvDesc, tvMore, tvImageMore, tvVideoMore,
                tvLikeCount, tvCommentCount, tvComments, tvLike, tvName, tvComment;

        public MyViewHolder(View view) {
            super(view);

            ivImage = view.findViewById(R.id.ivImage);
            ivImage11 = view.findViewById(R.id.ivImage11);
            ivImage21 = view.findViewById(R.id.ivImage21);
            ivImage22 = view.findViewById(R.id.ivImage22);
            ivImage31 = view.findViewById(R.id.ivImage31);
            ivImage32 = view.findViewById(R.id.ivImage32);
            ivImage33 = view.findViewById(R.id.ivImage33);
            ivImage41 = view.findViewById(R.id.ivImage41);
            ivImage42 = view.findViewById(R.id.ivImage42);
            ivImage43 = view.findViewById(R.id.ivImage43);
            ivImage44 = view.findViewById(R.id.ivImage44);

            ivVideo11 = view.findViewById(R.id.ivVideo11);
            ivVideo21 = view.findViewById(R.id.ivVideo21);
            ivVideo22 = view.findViewById(R.id.ivVideo22);
            ivVideo31 = view.findViewById(R.id.ivVideo31);
            ivVideo32 = view.findViewById(R.id.ivVideo32);
            ivVideo33 = view.findViewById(R.id.ivVideo33);
            ivVideo41 = view.findViewById(R.id.ivVideo41);
            ivVideo42 = view.findViewById(R.id.ivVideo42);
            ivVideo43 = view.findViewById(R.id.ivVideo43);
            ivVideo44 = view.findViewById(R.id.ivVideo44);
            ivLikeCount = view.findViewById(R.id.ivLikeCount);
            ivProfile = view.findViewById(R.id.ivProfile);

            lnrDescription = view.findViewById(R.id.lnrDescription);
            lnrFiles = view.findViewById(R.id.lnrFiles);
            lnrImage = view.findViewById(R.id.lnrImage);
            lnrImage1 = view.findViewById(R.id.lnrImage1);
            lnrImage2 = view.findViewById(R.id.lnrImage2);
            lnrImage3 = view.findViewById(R.id.lnrImage3);
            lnrImage4 = view.findViewById(R.id.lnrImage4);
            lnrVideo = view.findViewById(R.id.lnrVideo);
            lnrVideo1 = view.findViewById(R.id.lnrVideo1);
            lnrVideo2 = view.findViewById(R.id.lnrVideo2);
            lnrVideo3 = view.findViewById(R.id.lnrVideo3);
            lnrVideo4 = view.findViewById(R.id.lnrVideo4);
            icFavorite = view.findViewById(R.id.icFavorite);

            lnrLikeCommnent = view.findViewById(R.id.lnrLikeCommnent);
            lnrLikeView = view.findViewById(R.id.lnrLikeView);
            lnrCommentView = view.findViewById(R.id.lnrCommentView);
            lnrLCS = view.findViewById(R.id.lnrLCS);
            lnrLike = view.findViewById(R.id.lnrLike);
            lnrComment = view.findViewById(R.id.lnrComment);
            lnrShare = view.findViewById(R.id.lnrShare);
            lnrLastComment = view.findViewById(R.id.lnrLastComment);

            lnrShare = view.findViewById(R.id.lnrShare);

            rvFiles = view.findViewById(R.id.rvFiles);
            // A one-column GridLayoutManager lays the nested file or audio entries out as a single
            // vertical column.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
            rvFiles.setLayoutManager(layoutManager);

            tvTitle = view.findViewById(R.id.tvTitle);
            tvremaningday = view.findViewById(R.id.tvremaningday);
            tvPostDate = view.findViewById(R.id.tvPostDate);
            tvPostUpload = view.findViewById(R.id.tvPostUpload);
            tvDesc = view.findViewById(R.id.tvDesc);
            tvMore = view.findViewById(R.id.tvMore);
            tvImageMore = view.findViewById(R.id.tvImageMore);
            tvVideoMore = view.findViewById(R.id.tvVideoMore);
            tvLikeCount = view.findViewById(R.id.tvLikeCount);
            tvCommentCount = view.findViewById(R.id.tvCommentCount);
            tvComments = view.findViewById(R.id.tvComments);
            tvLike = view.findViewById(R.id.tvLike);
            tvName = view.findViewById(R.id.tvName);
            tvComment = view.findViewById(R.id.tvComment);

            btnStar = view.findViewById(R.id.btnStar);

            ivLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "click", Toast.LENGTH_SHORT).show();
                    if (!postList.get(getAdapterPosition()).getTotal_like().equals("0")) {
                        ((AllMainActivity) context).filterData1(postList.get(getAdapterPosition()).getPost_id());
                    } else {
                        Toast.makeText(context, "Not any like", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Opens the like list for this post through AllMainActivity only when total_like is
            // not "0"; otherwise a toast explains that the post has no likes.
            lnrLikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!postList.get(getAdapterPosition()).getTotal_like().equals("0")) {
                        ((AllMainActivity) context).filterData1(postList.get(getAdapterPosition()).getPost_id());
                    } else {
                        Toast.makeText(context, "Not any like", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Opens MoreViewActivity with the post's whole file list, its adapter position as a
            // string and the type v, so that screen receives every entry, including those hidden
            // behind the overlay.
            tvVideoMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<>();
                    list.addAll(postList.get(getAdapterPosition()).getFileList());
                    Intent galleryIntent = new Intent(context, MoreViewActivity.class);
                    galleryIntent.putStringArrayListExtra("list", list);
                    galleryIntent.putExtra("pos", getAdapterPosition() + "");
                    galleryIntent.putExtra("type", "v");
                    context.startActivity(galleryIntent);
                }
            });

            // Same as the video overlay, but with type i for the image grid's +N counter.
            tvImageMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<>();
                    list.addAll(postList.get(getAdapterPosition()).getFileList());
                    Intent galleryIntent = new Intent(context, MoreViewActivity.class);
                    galleryIntent.putStringArrayListExtra("list", list);
                    galleryIntent.putExtra("pos", getAdapterPosition() + "");
                    galleryIntent.putExtra("type", "i");
                    context.startActivity(galleryIntent);
                }
            });

            // Each video slot opens the entry at its own index within its row. Slot 1 of every row
            // opens entry 0, so ivVideo41 and ivVideo11 both play the first file.
            ivVideo11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entries are split from getFiles at click time, so the handler uses the
                    // bean bound to this holder now, not the one bound when the listener was
                    // created.
                    String[] files = postList.get(getAdapterPosition()).getFiles().split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(files[0]));
                }
            });

            ivVideo21.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] files = postList.get(getAdapterPosition()).getFiles().split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(files[0]));
                }
            });

            ivVideo22.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] files = postList.get(getAdapterPosition()).getFiles().split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(files[1]));
                }
            });

            ivVideo31.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] files = postList.get(getAdapterPosition()).getFiles().split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(files[0]));
                }
            });

            ivVideo32.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] files = postList.get(getAdapterPosition()).getFiles().split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(files[1]));
                }
            });

            ivVideo33.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] files = postList.get(getAdapterPosition()).getFiles().split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(files[2]));
                }
            });

            ivVideo41.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] files = postList.get(getAdapterPosition()).getFiles().split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(files[0]));
                }
            });
            ivVideo42.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] files = postList.get(getAdapterPosition()).getFiles().split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(files[1]));
                }
            });
            ivVideo43.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] files = postList.get(getAdapterPosition()).getFiles().split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(files[2]));
                }
            });
            ivVideo44.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] files = postList.get(getAdapterPosition()).getFiles().split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(files[3]));

                }
            });
            // Image slots pass their index within the row as the start position, so ivImage43
            // opens the gallery at "2". The gallery always receives the full file list.
            ivImage11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGallery(postList.get(getAdapterPosition()), "0");
                }
            });

            ivImage21.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGallery(postList.get(getAdapterPosition()), "0");
                }
            });

            ivImage22.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGallery(postList.get(getAdapterPosition()), "1");
                }
            });

            ivImage31.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGallery(postList.get(getAdapterPosition()), "0");
                }
            });

            ivImage32.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGallery(postList.get(getAdapterPosition()), "1");
                }
            });

            ivImage33.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGallery(postList.get(getAdapterPosition()), "2");
                }
            });

            ivImage41.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGallery(postList.get(getAdapterPosition()), "0");
                }
            });

            ivImage42.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGallery(postList.get(getAdapterPosition()), "1");
                }
            });

            ivImage43.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGallery(postList.get(getAdapterPosition()), "2");
                }
            });

            ivImage44.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGallery(postList.get(getAdapterPosition()), "3");
                }
            });

            // A t post shares only its description, with an empty files string. Every other type
            // also passes the comma-separated files, which shareText turns into one line each.
            lnrShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    type = postList.get(getAdapterPosition()).getType();
                    if (type.equals("t")) {
                        shareText(postList.get(getAdapterPosition()).getDes(), "", type);
                    } else {
                        shareText(postList.get(getAdapterPosition()).getDes(), postList.get(getAdapterPosition()).getFiles(), type);
                    }

                }
            });

            ivLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!postList.get(getAdapterPosition()).getTotal_like().equals("0")) {
                        ((AllMainActivity) context).filterData1(postList.get(getAdapterPosition()).getPost_id());
                    } else {
                        Toast.makeText(context, "Not any like", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Tapping the like count behaves the same as the like-view row: it opens the like list
            // unless the count is "0".
            tvLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!postList.get(getAdapterPosition()).getTotal_like().equals("0")) {
                        ((AllMainActivity) context).filterData1(postList.get(getAdapterPosition()).getPost_id());
                    } else {
                        Toast.makeText(context, "Not any like", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // All three comment views call the same AllMainActivity method with the post id, the
            // current comment count string and the adapter position, so any one of them can be
            // used as the entry point.
            tvCommentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDPBean bean = postList.get(getAdapterPosition());
                    ((AllMainActivity) context).studentfilterDataCommnet(bean.getPost_id(), bean.getTotal_comment(), getAdapterPosition());
                }
            });

            tvComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDPBean bean = postList.get(getAdapterPosition());
                    ((AllMainActivity) context).studentfilterDataCommnet(bean.getPost_id(), bean.getTotal_comment(), getAdapterPosition());
                }
            });

            lnrComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDPBean bean = postList.get(getAdapterPosition());
                    ((AllMainActivity) context).studentfilterDataCommnet(bean.getPost_id(), bean.getTotal_comment(), getAdapterPosition());
                }
            });

        }
    }

    /**
     * Sends the favorite request off the main thread; params are the user id, then the post id. It
     * returns the raw response text, or null when the call or the response read fails.
     */
    private class displayPostFavorite extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.studentFavoritePost);
            request.addProperty("token", Webservice.Token);
            request.addProperty("post_id", params[1]);
            request.addProperty("user_id", params[0]);

            // A SOAP 1.1 envelope with dotNet set, the ksoap2 switch for encoding requests to
            // services hosted on .NET.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transport = new HttpTransportSE(Webservice.STUDENTURL);
            SoapPrimitive tempResponse = null;
            String final_response = null;

            // Transport errors are only printed and execution continues. getResponse below then
            // either throws, which is caught, or returns nothing, and final_response stays null.
            try {
                transport.call(Webservice.NAMESPACE + Webservice.studentFavoritePost, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            try {
                // The cast expects a primitive reply. A complex SoapObject reply raises
                // ClassCastException, which the generic handler catches, leaving the result null.
                tempResponse = (SoapPrimitive) envelope.getResponse();

            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (tempResponse != null) {
                final_response = String.valueOf(tempResponse.toString());
            }

            // Reset and disconnect run on every path, including after a failed call, so each task
            // leaves no connection open. A failure while disconnecting is only logged.
            transport.reset();
            try {
                transport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return final_response;
        }

        /**
         * Runs on the main thread. A null result (failed call) or "[]" opens the blank-data
         * dialog. Other text is parsed as JSON and its Success key read, so non-object text or a
         * missing key is only logged.
         */
        @Override
        protected void onPostExecute(String result) {
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject jb = new JSONObject(result);
                    jb.getString("Success");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), context.getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Same request, cleanup and result handling as displayPostFavorite, but for likes. params are
     * the post id, the user id and the user type; every caller in this adapter passes "s" as the
     * type.
     */
    private class displayPostLike extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The request is built from the same Webservice namespace and token as the favorite
            // call; only the method name and the extra user_type property differ.
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.studentInsertLike);

            request.addProperty("token", Webservice.Token);
            request.addProperty("post_id", params[0]);
            request.addProperty("user_id", params[1]);
            request.addProperty("user_type", params[2]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transport = new HttpTransportSE(Webservice.STUDENTURL);
            SoapPrimitive tempResponse = null;
            String final_response = null;

            try {
                transport.call(Webservice.NAMESPACE + Webservice.studentInsertLike, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            try {
                tempResponse = (SoapPrimitive) envelope.getResponse();

            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (tempResponse != null) {
                final_response = String.valueOf(tempResponse.toString());
            }

            transport.reset();
            try {
                transport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return final_response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Same outcome rules as the favorite task. The local like state has already changed
            // before this runs, so a failure here only shows the dialog.
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject jb = new JSONObject(result);
                    jb.getString("Success");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), context.getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }

    /**
     * True from the moment a load is requested until setLoaded is called. While it is true, the
     * scroll listener requests nothing.
     */
    private boolean isLoading;

    /**
     * How many items from the end a load is triggered. With 1, a load is requested once the last
     * item becomes visible.
     */
    private int visibleThreshold = 1;
    /**
     * Refreshed on each scroll event and read only by the scroll listener.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * May stay null; the scroll listener checks for null before calling it.
     */
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Set by the owning screen. Without a listener, reaching the end only sets isLoading and
     * nothing is fetched.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Must be called once a requested load finishes, whether it succeeded or failed. Otherwise
     * isLoading stays true and no further load is ever requested.
     */
    public void setLoaded() {
        isLoading = false;
    }
}
