/*
 * Shows a student's favourite wall posts in a RecyclerView and keeps each row's like and favourite
 * state in step with the server. Each SDPBean in postList is bound to an item_wall_post view, and
 * its type code decides which section is shown: plain text, an image grid, YouTube thumbnails, or
 * a nested list of files or audio. Tapping like or favourite first changes the bean and the row,
 * then sends a SOAP request through displayPostLike or displayPostFavorite. A successful favourite
 * reply removes that post from the list. A scroll listener calls the load-more callback once and
 * stays silent until the host calls setLoaded. Taps on counts, comments, media and share go to
 * StudentFavouriteActivity or start gallery, more-view, player or share intents.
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
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ixdatix.spucommunicator.GalleryViewActivity;
import com.ixdatix.spucommunicator.MoreViewActivity;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.Studentall.StudentFavouriteActivity;
import com.ixdatix.spucommunicator.Studentall.filter.CustomStuFavPostFilter;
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
 * The adapter and the filter share one post list. Rows are bound from it by position, tap handlers
 * change it in place, and the favourite task can remove entries from it.
 */
public class StudentFavWallpostAdapter extends RecyclerView.Adapter<StudentFavWallpostAdapter.MyViewHolder> implements Filterable {
    private Context context;
    /**
     * Binding, click handlers, the favourite task and the filter all read and change this same
     * list object.
     */
    public List<SDPBean> postList;
    /**
     * Set again on every bind to the current post's profile URL, then loaded into ivImage by the
     * type branch of that same bind. Its value between binds is whatever the last bound row left.
     */
    public String admin_profile = "";
    /**
     * One player is shared by every row. Each like or favourite releases the previous player
     * before it creates the next, so only one exists at a time.
     */
    private MediaPlayer mp;
    private UserPreference userPreference;
    public RecyclerView rvdata;
    private int pos = 0;
    private String part1, part2, part3, part4;
    /**
     * With visibleThreshold 1, load-more fires once the last visible item is within one position
     * of the end of the list.
     */
    private int totalItemCount, lastVisibleItem, visibleThreshold = 1;
    /**
     * Stays true from the moment load-more fires until the host calls setLoaded, so the scroll
     * listener cannot fire again meanwhile.
     */
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;

    public String type;
    /**
     * Created on first use in getFilter and reused by every later call.
     */
    private CustomStuFavPostFilter filter;
    private ConnectionDetector detector;
    private LoginPreference loginPreference;

    @Override
    public CustomStuFavPostFilter getFilter() {
        // The filter is built once, with the postList reference as it is at that first call. Later
        // calls return the same instance.
        if (filter == null) {
            filter = new CustomStuFavPostFilter(postList,
                    StudentFavWallpostAdapter.this);
        }
        return filter;
    }


    /**
     * The RecyclerView must already have a LinearLayoutManager or a subclass, such as
     * GridLayoutManager, before it is passed in. Otherwise the cast below throws
     * ClassCastException.
     */
    public StudentFavWallpostAdapter(RecyclerView rvdata, Context context, List<SDPBean> postList) {
        this.context = context;
        this.postList = postList;
        this.rvdata = rvdata;
        loginPreference = new LoginPreference(context);
        detector = new ConnectionDetector(context);
        userPreference = new UserPreference(context);
        // The cast manager is captured once by the scroll listener and read on every scroll event.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvdata
                .getLayoutManager();
        // Attached here, so every adapter instance adds its own listener to the given
        // RecyclerView.
        rvdata.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Both values are read fresh on each scroll. For example, 20 items with the last
                // visible at position 19 gives 20 <= 20, which triggers. A last visible of 18
                // gives 20 <= 19, which does not.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                if (!isLoading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();

                    }
                    // Set even when no listener is registered. Only setLoaded clears it, so after
                    // the first trigger, scrolling does nothing until the host reports that
                    // loading has finished.
                    isLoading = true;
                }
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself. The parent is
        // still passed so the layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wall_post, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // post and bean (below) are the same list element. Handlers created here keep the
        // bind-time position and these references.
        final SDPBean post = postList.get(position);
        holder.tvTitle.setText(post.getPost_by());
        // The remaining-day value is shown as the server sent it, followed by the word Remaining.
        holder.tvremaningday.setText(String.format("%s Remaining", post.getRemaining_day()));
        holder.tvPostUpload.setText(post.getCollege());
        holder.tvPostDate.setText(post.getPost_date());
        holder.tvLikeCount.setText(post.getTotal_like());
        holder.tvCommentCount.setText(post.getTotal_comment());
        // Later type branches reuse this URL for the same ivImage, each with its own placeholder.
        admin_profile = post.getProfile();
        Picasso.with(context).load(admin_profile)
                .fade(100).placeholder(R.drawable.ic_text)
                .error(R.drawable.ic_text)
                .into(holder.ivImage);

        if (post.getDes() != null && post.getDes().length() > 0) {
            // Newlines become <br> because Html.fromHtml treats raw newlines as collapsible
            // whitespace. Without this, line breaks would vanish from the shown text.
            String myString = post.getDes().replace("\n", "<br>");
            holder.lnrDescription.setVisibility(View.VISIBLE);
            holder.lnrShare.setVisibility(View.VISIBLE);

            // The 150-character limit is measured after the <br> swap, so each newline counts as
            // four characters. A 149-character text shows in full with no Read More. A
            // 200-character text shows its first 150 characters plus "..." and the Read More link.
            if (myString.length() < 150) {
                holder.tvMore.setVisibility(View.GONE);
                holder.tvDesc.setText(Html.fromHtml(myString));
            } else {

                String mytext = myString.substring(0, 150) + "...";
                holder.tvMore.setVisibility(View.VISIBLE);
                holder.tvMore.setText(context.getResources().getString(R.string.read_more));
                holder.tvDesc.setText(Html.fromHtml(mytext));
            }
        } else {
            // With no description the text block is hidden, but the share row stays visible, so
            // text-less posts can still be shared.
            holder.lnrDescription.setVisibility(View.GONE);
            holder.lnrShare.setVisibility(View.VISIBLE);
        }
        // The last-comment strip appears only when a non-empty comment exists. Its name and avatar
        // come from the post's author fields.
        if (post.getLast_comment() != null && post.getLast_comment().length() > 0) {
            holder.lnrLastComment.setVisibility(View.VISIBLE);
            holder.tvName.setText(post.getPost_by());
            holder.tvComment.setText(post.getLast_comment());
            Picasso.with(context).load(post.getProfile())
                    .fade(100).placeholder(R.drawable.default_user)
                    .error(R.drawable.default_user)
                    .into(holder.ivProfile);
        } else {
            holder.lnrLastComment.setVisibility(View.GONE);
        }
        // This is the same element as post. Both names are used by the listeners below.
        final SDPBean bean = postList.get(position);
        // like state is stored as "<like>Hit<favourite>"
        final String[] parts = bean.getLike().split("Hit");

        // Only the exact string "0" counts as not liked. Any other first part, including an empty
        // one, shows the post as liked.
        if (parts[0].equals("0")) {
            holder.btnStar.setLiked(false);
            holder.tvLikeCount.setText(bean.getTotal_like());
            holder.tvLike.setText(context.getResources().getString(R.string.like));
        } else {
            holder.tvLikeCount.setText(bean.getTotal_like());
            holder.btnStar.setLiked(true);
            holder.tvLike.setText(context.getResources().getString(R.string.liked));
        }
        // split drops trailing empty strings, so "1Hit" yields just ["1"]. The length check makes
        // that case, and a value with no separator, read as not favourite.
        if (parts.length < 2 || parts[1].equals("0")) {
            holder.icFavorite.setLiked(false);
        } else {
            holder.icFavorite.setLiked(true);
        }
        // This check runs after the parts-based one, so the favourite star always ends up
        // following getFav. getFav must not be null.
        if (post.getFav().equals("0")) {
            holder.icFavorite.setLiked(false);
        } else {
            holder.icFavorite.setLiked(true);
        }

        // One of five type codes picks the body section: t text, i images, d documents, a audio, v
        // video. Any other code leaves the three sections as the recycled view last had them.
        if (post.getType().equals("t")) {
            holder.lnrImage.setVisibility(View.GONE);
            holder.lnrVideo.setVisibility(View.GONE);
            holder.lnrFiles.setVisibility(View.GONE);
            Picasso.with(context).load(admin_profile)
                    .fade(100).placeholder(R.drawable.ic_text)
                    .error(R.drawable.ic_text)
                    .into(holder.ivImage);
        } else if (post.getType().equals("i")) {
            holder.lnrImage.setVisibility(View.VISIBLE);
            holder.lnrVideo.setVisibility(View.GONE);
            holder.lnrFiles.setVisibility(View.GONE);
            Picasso.with(context).load(admin_profile)
                    .fade(100).placeholder(R.drawable.ic_picture)
                    .error(R.drawable.ic_picture)
                    .into(holder.ivImage);
            // Files are a comma-separated URL list, and file_count picks the layout. parseInt
            // throws on a non-numeric count. The list needs at least as many entries as the layout
            // reads, up to four.
            String[] part = post.getFiles().split(",");
            int count = Integer.parseInt(post.getFile_count());
            // A count of zero or less matches no branch, so the four inner grids keep their
            // recycled visibility.
            if (count == 1) {
                holder.lnrImage1.setVisibility(View.VISIBLE);
                holder.lnrImage2.setVisibility(View.GONE);
                holder.lnrImage3.setVisibility(View.GONE);
                holder.lnrImage4.setVisibility(View.GONE);
                Picasso.with(context).load(part[0])
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivImage11);

            } else if (count == 2) {
                holder.lnrImage1.setVisibility(View.GONE);
                holder.lnrImage2.setVisibility(View.VISIBLE);
                holder.lnrImage3.setVisibility(View.GONE);
                holder.lnrImage4.setVisibility(View.GONE);

                Picasso.with(context).load(part[0])
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivImage21);
                Picasso.with(context).load(part[1])
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivImage22);
            } else if (count == 3) {
                holder.lnrImage1.setVisibility(View.GONE);
                holder.lnrImage2.setVisibility(View.GONE);
                holder.lnrImage3.setVisibility(View.VISIBLE);
                holder.lnrImage4.setVisibility(View.GONE);
                Picasso.with(context).load(part[0])
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivImage31);
                Picasso.with(context).load(part[1])
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivImage32);

                Picasso.with(context).load(part[2])
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivImage33);
            } else if (count >= 4) {
                holder.lnrImage1.setVisibility(View.GONE);
                holder.lnrImage2.setVisibility(View.GONE);
                holder.lnrImage3.setVisibility(View.GONE);
                holder.lnrImage4.setVisibility(View.VISIBLE);

                Picasso.with(context).load(part[0])
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivImage41);
                Picasso.with(context).load(part[1])
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivImage42);
                Picasso.with(context).load(part[2])
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivImage43);
                Picasso.with(context).load(part[3])
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivImage44);

                // The overflow badge shows the number of images beyond four. For example, a count
                // of 7 gives "+3".
                if (count == 4) {
                    holder.tvImageMore.setVisibility(View.GONE);
                } else {
                    holder.tvImageMore.setVisibility(View.VISIBLE);
                    holder.tvImageMore.setText("+" + (count - 4));
                }
            }

        } else if (post.getType().equals("d")) {
            holder.lnrImage.setVisibility(View.GONE);
            holder.lnrVideo.setVisibility(View.GONE);
            holder.lnrFiles.setVisibility(View.VISIBLE);
            Picasso.with(context).load(admin_profile)
                    .fade(100).placeholder(R.drawable.ic_doc)
                    .error(R.drawable.ic_doc)
                    .into(holder.ivImage);
            // Documents are listed through a nested adapter on rvFiles, which updateDataNew hides
            // when file_count is "0".
            updateDataNew(holder.rvFiles, post);
        } else if (post.getType().equals("a")) {
            holder.lnrImage.setVisibility(View.GONE);
            holder.lnrVideo.setVisibility(View.GONE);
            holder.lnrFiles.setVisibility(View.VISIBLE);
            Picasso.with(context).load(admin_profile)
                    .fade(100).placeholder(R.drawable.ic_doc)
                    .error(R.drawable.ic_doc)
                    .into(holder.ivImage);
            // Audio uses the same rvFiles container as documents, but with the audio adapter.
            updateDataAudioNew(holder.rvFiles, bean);
        } else if (post.getType().equals("v")) {
            holder.lnrImage.setVisibility(View.GONE);
            holder.lnrVideo.setVisibility(View.VISIBLE);
            holder.lnrFiles.setVisibility(View.GONE);
            Picasso.with(context).load(admin_profile)
                    .fade(100).placeholder(R.drawable.ic_youtube)
                    .error(R.drawable.ic_youtube)
                    .into(holder.ivImage);
            // Video entries are URLs. Each is reduced to a YouTube id, and the thumbnail is
            // fetched from img.youtube.com as image 0 for that id.
            String[] videofile = post.getFiles().split(",");
            int countvideo = Integer.parseInt(post.getFile_count());
            if (countvideo == 1) {
                holder.lnrVideo1.setVisibility(View.VISIBLE);
                holder.lnrVideo2.setVisibility(View.GONE);
                holder.lnrVideo3.setVisibility(View.GONE);
                holder.lnrVideo4.setVisibility(View.GONE);

                // Picasso loads straight into the YouTubeThumbnailView, which is an ImageView. The
                // YouTube thumbnail loader API is not used.
                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(videofile[0]) + "/0.jpg")
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivVideo11);

            } else if (countvideo == 2) {
                holder.lnrVideo1.setVisibility(View.GONE);
                holder.lnrVideo2.setVisibility(View.VISIBLE);
                holder.lnrVideo3.setVisibility(View.GONE);
                holder.lnrVideo4.setVisibility(View.GONE);

                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(videofile[0]) + "/0.jpg")
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivVideo21);

                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(videofile[1]) + "/0.jpg")
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivVideo22);


            } else if (countvideo == 3) {
                holder.lnrVideo1.setVisibility(View.GONE);
                holder.lnrVideo2.setVisibility(View.GONE);
                holder.lnrVideo3.setVisibility(View.VISIBLE);
                holder.lnrVideo4.setVisibility(View.GONE);

                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(videofile[0]) + "/0.jpg")
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivVideo31);

                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(videofile[1]) + "/0.jpg")
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivVideo32);

                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(videofile[2]) + "/0.jpg")
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivVideo33);


            } else if (countvideo >= 4) {
                holder.lnrVideo1.setVisibility(View.GONE);
                holder.lnrVideo2.setVisibility(View.GONE);
                holder.lnrVideo3.setVisibility(View.GONE);
                holder.lnrVideo4.setVisibility(View.VISIBLE);

                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(videofile[0]) + "/0.jpg")
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivVideo41);

                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(videofile[1]) + "/0.jpg")
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivVideo42);

                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(videofile[2]) + "/0.jpg")
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivVideo43);

                Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(videofile[3]) + "/0.jpg")
                        .placeholder(R.drawable.ic_common)
                        .into(holder.ivVideo44);

                if (countvideo == 4) {
                    holder.tvVideoMore.setVisibility(View.GONE);
                } else {
                    holder.tvVideoMore.setVisibility(View.VISIBLE);
                    // For example, 6 videos give "+2".
                    holder.tvVideoMore.setText("+" + (countvideo - 4));

                }
            }

        }


        // The favourite toggle is rebound on every bind, so it uses this bind's position, bean and
        // parts. The same favourite service is called for both liking and unliking.
        holder.icFavorite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Releasing the old player before creating a new one keeps a single native player
                // alive across rapid taps.
                if (mp != null) {
                    mp.release();
                }
                mp = MediaPlayer.create(context, R.raw.facebook_popup);
                mp.start();
                String Id = loginPreference.getId();
                if (detector.isConnectingToInternet()) {
                    // The argument order is user id, then post id, matching strings[0] and
                    // strings[1] in doInBackground. The position is passed but the removal looks
                    // the post up by id.
                    new displayPostFavorite(position).execute(Id, bean.getPost_id());
                } else {
                    // Offline taps show a dialog and send nothing, but the local state below is
                    // still changed.
                    new InternetDialog(context).internetConnection();
                }
                // The like part from bind time is kept, and the favourite part is set to 1 before
                // any reply. The reply handler may then remove the row entirely.
                postList.get(position).setLike(parts[0]+"Hit1");
                likeButton.setLiked(true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Unfavouriting sends the same request as favouriting, since the request carries
                // only user and post. A success reply removes this row in the same way.
                likeButton.setLiked(false);
                String Id = loginPreference.getId();
                if (detector.isConnectingToInternet()) {
                    new displayPostFavorite(position).execute(Id, bean.getPost_id());
                } else {
                    new InternetDialog(context).internetConnection();
                }
                postList.get(position).setLike(parts[0]+"Hit0");
            }
        });
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is chosen by comparing the link's current text with the literal "Read
                // More". The Read Less text set in the first branch is what switches it back.
                if (holder.tvMore.getText().toString().equals("Read More")) {
                    holder.tvMore.setText(context.getResources().getString(R.string.read_less));
                    // The expanded view repeats the newline-to-<br> swap on the full description.
                    holder.tvDesc.setText(Html.fromHtml(post.getDes().replace("\n", "<br>")));
                } else {
                    holder.tvMore.setText(context.getResources().getString(R.string.read_more));
                    // Collapsing cuts the converted text at 150 characters again, so this runs
                    // only on descriptions that showed the link, which are at least that long.
                    String mytext = post.getDes().replace("\n", "<br>").substring(0, 150) + "...";
                    holder.tvDesc.setText(Html.fromHtml(mytext));
                }
            }
        });

        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label decides the direction: "Like" means this tap likes the post, and any
                // other label unlikes it. The same service call is sent either way, with user type
                // "s".
                if (holder.tvLike.getText().toString().equals("Like")) {
                    holder.tvLike.setText(context.getResources().getString(R.string.liked));
                    String sid=loginPreference.getId();
                    if (detector.isConnectingToInternet()) {
                        new displayPostLike().execute(bean.getPost_id(),sid,"s");
                    } else {
                        new InternetDialog(context).internetConnection();
                    }
                    // The count is changed before the server replies. For example, "5" becomes
                    // "6", and the text is rewritten from the bean. A non-numeric total_like
                    // throws here.
                    int i = Integer.parseInt(post.getTotal_like()) + 1;
                    postList.get(position).setTotal_like(String.valueOf(i));
                    // The whole like string is replaced by "1", so the favourite part after "Hit"
                    // is no longer in the bean.
                    postList.get(position).setLike(String.valueOf(1));
                    holder.tvLikeCount.setText(post.getTotal_like());
                    // Keeps the star in line with the text link, so both controls show the same
                    // state.
                    holder.btnStar.setLiked(true);
                } else {
                    holder.tvLike.setText(context.getResources().getString(R.string.like));
                    String sid=loginPreference.getId();
                    if (detector.isConnectingToInternet()) {
                        new displayPostLike().execute(bean.getPost_id(),sid,"s");
                    } else {
                        new InternetDialog(context).internetConnection();
                    }
                    // Mirrors the like branch. For example, "6" becomes "5". There is no floor, so
                    // "0" becomes "-1".
                    int i = Integer.parseInt(post.getTotal_like()) - 1;
                    postList.get(position).setTotal_like(String.valueOf(i));
                    postList.get(position).setLike(String.valueOf(0));
                    holder.tvLikeCount.setText(post.getTotal_like());
                    holder.btnStar.setLiked(false);

                }
            }
        });


        // The star repeats the tvLike flow and adds the popup sound. Star and label stay paired
        // because each one updates the other.
        holder.btnStar.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (mp != null) {
                    mp.release();
                }
                mp = MediaPlayer.create(context, R.raw.facebook_popup);
                                mp.start();
                                holder.tvLike.setText(context.getResources().getString(R.string.liked));
                                String sid = loginPreference.getId();
                                if (detector.isConnectingToInternet()) {
                                    new displayPostLike().execute(bean.getPost_id(), sid, "s");
                                } else {
                                    new InternetDialog(context).internetConnection();
                                }
                                // The same optimistic +1 as the label path, written to the shared
                                // bean so a rebind shows the new count.
                                int i = Integer.parseInt(post.getTotal_like()) + 1;
                                postList.get(position).setTotal_like(String.valueOf(i));
                                postList.get(position).setLike(String.valueOf(1));
                                holder.tvLikeCount.setText(post.getTotal_like());

                likeButton.setLiked(true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // The star is unset first, then the label, the request and the count follow, as in
                // the label's unlike branch.
                likeButton.setLiked(false);
                holder.tvLike.setText(context.getResources().getString(R.string.like));
                String sid = loginPreference.getId();
                if (detector.isConnectingToInternet()) {
                    new displayPostLike().execute(bean.getPost_id(), sid, "s");
                } else {
                    new InternetDialog(context).internetConnection();
                }
                // The count drops by one, with the same unchecked parse as the other like paths.
                int i = Integer.parseInt(post.getTotal_like()) - 1;
                postList.get(position).setTotal_like(String.valueOf(i));
                postList.get(position).setLike(String.valueOf(0));
                holder.tvLikeCount.setText(post.getTotal_like());
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count follows the live list, so removals made by the favourite task show up after
        // notifyDataSetChanged.
        return postList.size();
    }

    /**
     * Finds every view once per holder and sets the listeners that do not depend on a row. Those
     * listeners read postList at getAdapterPosition when tapped, so they follow the row's current
     * position, not the one it was created at.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvImageMore, tvPostUpload, tvVideoMore, tvLike, tvComments, tvPostDate, tvMore, tvDesc, tvLikeCount, tvCommentCount, tvremaningday, tvName, tvComment;
        public ImageView ivImage, ivLikeCount, ivAction, ivImage11, ivImage21, ivImage22, ivImage31, ivImage32, ivImage33, ivImage41, ivImage42, ivImage43, ivImage44, ivProfile;
        public LinearLayout lnrDescription, lnrImage, lnrImage1, lnrImage2, lnrImage3, lnrImage4, lnrVideo, lnrVideo2, lnrVideo3, lnrVideo4, lnrLastComment, lnrShare, lnrComment, lnrLike, lnrCommentView, lnrLikeView, lnrLCS, lnrLikeCommnent, lnrFiles;
        public FrameLayout lnrVideo1;
        public RecyclerView rvFiles;
        public LikeButton btnStar, icFavorite;
        private YouTubeThumbnailView ivVideo11, ivVideo21, ivVideo31, ivVideo32, ivVideo22, ivVideo33, ivVideo41, ivVideo42, ivVideo43, ivVideo44;

        public MyViewHolder(View v) {
            super(v);
            ivImage = (ImageView) v.findViewById(R.id.ivImage);

            ivImage11 = (ImageView) v.findViewById(R.id.ivImage11);
            ivImage21 = (ImageView) v.findViewById(R.id.ivImage21);
            ivImage22 = (ImageView) v.findViewById(R.id.ivImage22);
            ivImage31 = (ImageView) v.findViewById(R.id.ivImage31);
            ivImage32 = (ImageView) v.findViewById(R.id.ivImage32);
            ivImage33 = (ImageView) v.findViewById(R.id.ivImage33);
            ivImage41 = (ImageView) v.findViewById(R.id.ivImage41);
            ivImage42 = (ImageView) v.findViewById(R.id.ivImage42);
            ivImage43 = (ImageView) v.findViewById(R.id.ivImage43);
            ivImage44 = (ImageView) v.findViewById(R.id.ivImage44);

            ivVideo11 = (YouTubeThumbnailView) v.findViewById(R.id.ivVideo11);
            ivVideo21 = (YouTubeThumbnailView) v.findViewById(R.id.ivVideo21);
            ivVideo22 = (YouTubeThumbnailView) v.findViewById(R.id.ivVideo22);
            ivVideo31 = (YouTubeThumbnailView) v.findViewById(R.id.ivVideo31);
            ivVideo32 = (YouTubeThumbnailView) v.findViewById(R.id.ivVideo32);
            ivVideo33 = (YouTubeThumbnailView) v.findViewById(R.id.ivVideo33);
            ivVideo41 = (YouTubeThumbnailView) v.findViewById(R.id.ivVideo41);
            ivVideo42 = (YouTubeThumbnailView) v.findViewById(R.id.ivVideo42);
            ivVideo43 = (YouTubeThumbnailView) v.findViewById(R.id.ivVideo43);
            ivVideo44 = (YouTubeThumbnailView) v.findViewById(R.id.ivVideo44);

            ivLikeCount = (ImageView) v.findViewById(R.id.ivLikeCount);
            ivProfile = (ImageView) v.findViewById(R.id.ivProfile);

            lnrDescription = (LinearLayout) v.findViewById(R.id.lnrDescription);
            lnrFiles = (LinearLayout) v.findViewById(R.id.lnrFiles);
            lnrImage = (LinearLayout) v.findViewById(R.id.lnrImage);
            lnrImage1 = (LinearLayout) v.findViewById(R.id.lnrImage1);
            lnrImage2 = (LinearLayout) v.findViewById(R.id.lnrImage2);
            lnrImage3 = (LinearLayout) v.findViewById(R.id.lnrImage3);
            lnrImage4 = (LinearLayout) v.findViewById(R.id.lnrImage4);
            lnrVideo = (LinearLayout) v.findViewById(R.id.lnrVideo);
            lnrVideo1 = (FrameLayout) v.findViewById(R.id.lnrVideo1);
            lnrVideo2 = (LinearLayout) v.findViewById(R.id.lnrVideo2);
            lnrVideo3 = (LinearLayout) v.findViewById(R.id.lnrVideo3);
            lnrVideo4 = (LinearLayout) v.findViewById(R.id.lnrVideo4);

            icFavorite = (LikeButton) v.findViewById(R.id.icFavorite);
            lnrLikeCommnent = (LinearLayout) v.findViewById(R.id.lnrLikeCommnent);
            lnrLikeView = (LinearLayout) v.findViewById(R.id.lnrLikeView);
            lnrCommentView = (LinearLayout) v.findViewById(R.id.lnrCommentView);
            lnrLCS = (LinearLayout) v.findViewById(R.id.lnrLCS);
            lnrLike = (LinearLayout) v.findViewById(R.id.lnrLike);
            lnrComment = (LinearLayout) v.findViewById(R.id.lnrComment);
            lnrShare = (LinearLayout) v.findViewById(R.id.lnrShare);
            lnrLastComment = (LinearLayout) v.findViewById(R.id.lnrLastComment);
            lnrShare = (LinearLayout) v.findViewById(R.id.lnrShare);
            rvFiles = (RecyclerView) v.findViewById(R.id.rvFiles);
            // Each holder's nested file list gets its own single-column grid, set up before any
            // adapter is attached in updateDataNew or updateDataAudioNew.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
            rvFiles.setLayoutManager(gridLayoutManager);

            tvremaningday = (TextView) v.findViewById(R.id.tvremaningday);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvPostDate = (TextView) v.findViewById(R.id.tvPostDate);
            tvPostUpload = (TextView) v.findViewById(R.id.tvPostUpload);
            tvDesc = (TextView) v.findViewById(R.id.tvDesc);
            tvMore = (TextView) v.findViewById(R.id.tvMore);
            tvImageMore = (TextView) v.findViewById(R.id.tvImageMore);
            tvVideoMore = (TextView) v.findViewById(R.id.tvVideoMore);
            tvLikeCount = (TextView) v.findViewById(R.id.tvLikeCount);
            tvCommentCount = (TextView) v.findViewById(R.id.tvCommentCount);
            tvComments = (TextView) v.findViewById(R.id.tvComments);
            tvLike = (TextView) v.findViewById(R.id.tvLike);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvComment = (TextView) v.findViewById(R.id.tvComment);
            btnStar = (LikeButton) v.findViewById(R.id.btnStar);

            // A zero total_like string means the likers view is not opened and a short toast
            // explains why. Otherwise the post id goes to the activity.
            ivLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "click", Toast.LENGTH_SHORT).show();
                    if (!postList.get(getAdapterPosition()).getTotal_like().equals("0")) {
                        ((StudentFavouriteActivity) context).filterData1(postList.get(getAdapterPosition()).getPost_id());

                    } else {
                        Toast.makeText(context, "Not any like", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            lnrLikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!postList.get(getAdapterPosition()).getTotal_like().equals("0")) {
                        ((StudentFavouriteActivity) context).filterData1(postList.get(getAdapterPosition()).getPost_id());

                    } else {
                        Toast.makeText(context, "Not any like", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The full file list is copied into an ArrayList because Intent extras need that type.
            // The row position is sent as a string with type v.
            tvVideoMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.addAll(postList.get(getAdapterPosition()).getFileList());
                    Intent intent = new Intent(context, MoreViewActivity.class);
                    intent.putStringArrayListExtra("list", strings);
                    intent.putExtra("pos", "" + getAdapterPosition());
                    intent.putExtra("type", "v");
                    context.startActivity(intent);
                }
            });

            tvImageMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.addAll(postList.get(getAdapterPosition()).getFileList());
                    Intent intent = new Intent(context, MoreViewActivity.class);
                    intent.putStringArrayListExtra("list", strings);
                    intent.putExtra("pos", "" + getAdapterPosition());
                    intent.putExtra("type", "i");
                    context.startActivity(intent);
                }
            });
            // Each thumbnail maps to one index in the split file list. The second digit of the
            // view name is that index plus one, so ivVideo22 opens part[1] and ivVideo44 opens
            // part[3].
            ivVideo11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDPBean bean = postList.get(getAdapterPosition());
                    String str = bean.getFiles();
                    String[] part = str.split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(part[0]));
                }
            });

            ivVideo21.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDPBean bean = postList.get(getAdapterPosition());
                    String str = bean.getFiles();
                    String[] part = str.split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(part[0]));
                }
            });
            ivVideo22.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDPBean bean = postList.get(getAdapterPosition());
                    String str = bean.getFiles();
                    String[] part = str.split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(part[1]));
                }
            });
            ivVideo31.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDPBean bean = postList.get(getAdapterPosition());
                    String str = bean.getFiles();
                    String[] part = str.split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(part[0]));
                }
            });
            ivVideo32.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDPBean bean = postList.get(getAdapterPosition());
                    String str = bean.getFiles();
                    String[] part = str.split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(part[1]));
                }
            });
            ivVideo33.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDPBean bean = postList.get(getAdapterPosition());
                    String str = bean.getFiles();
                    String[] part = str.split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(part[2]));
                }
            });
            ivVideo41.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDPBean bean = postList.get(getAdapterPosition());
                    String str = bean.getFiles();
                    String[] part = str.split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(part[0]));
                }
            });
            ivVideo42.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDPBean bean = postList.get(getAdapterPosition());
                    String str = bean.getFiles();
                    String[] part = str.split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(part[1]));
                }
            });
            ivVideo43.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDPBean bean = postList.get(getAdapterPosition());
                    String str = bean.getFiles();
                    String[] part = str.split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(part[2]));
                }
            });
            ivVideo44.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDPBean bean = postList.get(getAdapterPosition());
                    String str = bean.getFiles();
                    String[] part = str.split(",");
                    openVideoPlayer(postList.get(getAdapterPosition()).getTitle(), Webservice.getYoutubeVideoIdFromUrl(part[3]));
                }
            });
            // Image taps open the gallery at the tapped cell's index, passed as a string. For
            // example, ivImage33 starts at "2".
            ivImage11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGallery(postList.get(getAdapterPosition()), "0");
                }
            });
            ivImage21.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGallery(postList.get(getAdapterPosition()), "0");
                }
            });
            ivImage22.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGallery(postList.get(getAdapterPosition()), "1");
                }
            });
            ivImage31.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGallery(postList.get(getAdapterPosition()), "0");
                }
            });
            ivImage32.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGallery(postList.get(getAdapterPosition()), "1");
                }
            });
            ivImage33.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGallery(postList.get(getAdapterPosition()), "2");
                }
            });
            ivImage41.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGallery(postList.get(getAdapterPosition()), "0");
                }
            });
            ivImage42.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGallery(postList.get(getAdapterPosition()), "1");
                }
            });
            ivImage43.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGallery(postList.get(getAdapterPosition()), "2");
                }
            });
            ivImage44.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGallery(postList.get(getAdapterPosition()), "3");
                }
            });
            // The type is read at tap time into the shared type field. Text posts share only the
            // description. Other types also list their file URLs.
            lnrShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    type = postList.get(getAdapterPosition()).getType();
                    if (type.equals("t")) {
                        shareText(postList.get(getAdapterPosition()).getDes(), "", type);
                    } else {
                        shareText(postList.get(getAdapterPosition()).getDes(),
                                postList.get(getAdapterPosition()).getFiles(), type);
                    }
                }
            });

            ivLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!postList.get(getAdapterPosition()).getTotal_like().equals("0")) {
                        ((StudentFavouriteActivity) context).filterData1(postList.get(getAdapterPosition()).getPost_id());

                    } else {
                        Toast.makeText(context, "Not any like", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            tvLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!postList.get(getAdapterPosition()).getTotal_like().equals("0")) {
                        ((StudentFavouriteActivity) context).filterData1(postList.get(getAdapterPosition()).getPost_id());
                    } else {
                        Toast.makeText(context, "Not any like", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Tapping the comment count, the comments label or the comment row all call the
            // activity with the post id, its total comment count and the row position.
            tvCommentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDPBean sdp = postList.get(getAdapterPosition());
                    String postId = sdp.getPost_id();
                    String totalComment = sdp.getTotal_comment();
                    ((StudentFavouriteActivity) context).studentfilterDataCommnet(postId, totalComment, getAdapterPosition());
                }
            });
            tvComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDPBean sdp = postList.get(getAdapterPosition());
                    String postId = sdp.getPost_id();
                    String totalComment = sdp.getTotal_comment();
                    ((StudentFavouriteActivity) context).studentfilterDataCommnet(postId, totalComment, getAdapterPosition());
                }
            });
            lnrComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDPBean sdp = postList.get(getAdapterPosition());
                    String postId = sdp.getPost_id();
                    String totalComment = sdp.getTotal_comment();
                    ((StudentFavouriteActivity) context).studentfilterDataCommnet(postId, totalComment, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Files come in comma-separated and are shared one per line. For example, "a.jpg,b.jpg"
     * becomes two lines under "Files:-". The intent is sent without a chooser wrapper, so the
     * system decides how to resolve it.
     */
    private void shareText(String data, String image, String type) {

        // image must not be null. Text posts pass an empty string for this reason.
        String file = image.replace(",", "\n");

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        if (type.equals("t")) {
            share.putExtra(Intent.EXTRA_TEXT, "Description:-" + data);
        } else {
            share.putExtra(Intent.EXTRA_TEXT, "Description:-" + data + " \nFiles:-" + file);
        }

        // The type is text/plain, so even image or video posts are shared as text that carries
        // their URLs.
        share.setType("text/plain");
        context.startActivity(share);
    }

    /**
     * Only the video id changes between calls. The title extras are fixed values.
     */
    private void openVideoPlayer(String title,String videoId) {
        Intent i = new Intent(context, YoutubePlayerActivity.class);
        i.putExtra("video_id", videoId);
        i.putExtra("VTitle", "");
        i.putExtra("Desc", "");
        i.putExtra("Title", "Video");
        context.startActivity(i);
    }

    /**
     * Copying into a new ArrayList meets putStringArrayListExtra's type. The start index travels
     * as a string, as the image cell listeners pass it.
     */
    private void openGallery(SDPBean bean, String pos) {
        ArrayList<String> strings = new ArrayList<>();
        strings.addAll(bean.getFileList());
        Intent intent = new Intent(context, GalleryViewActivity.class);
        intent.putStringArrayListExtra("list", strings);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }

    /**
     * A file_count of exactly "0" hides the list. Any other value, even a non-numeric one, shows a
     * fresh adapter built from the bean's file list, type and title.
     */
    private void updateDataNew(RecyclerView rv, SDPBean bean) {
        if (!bean.getFile_count().equals("0")) {
            rv.setVisibility(View.VISIBLE);
            rv.setAdapter(new DisplayFilesNewAdapter(context, bean.getFileList(), bean.getType(), bean.getTitle()));
        } else {
            rv.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as updateDataNew, but with the audio adapter. The two share rvFiles, so whichever
     * ran last for this holder decides what it shows.
     */
    private void updateDataAudioNew(RecyclerView rv, SDPBean bean) {
        if (!bean.getFile_count().equals("0")) {
            rv.setVisibility(View.VISIBLE);
            rv.setAdapter(new DisplayAudioNewAdapter(context, bean.getFileList(), bean.getType(), bean.getTitle()));
        } else {
            rv.setVisibility(View.GONE);
        }
    }

    /**
     * The host registers the callback fired by the constructor's scroll listener. Passing null
     * stops callbacks, but the loading flag is still set.
     */
    public void setOnLoadMoreListener(
            OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Must be called after each load finishes. Otherwise isLoading stays true and no further
     * load-more is fired.
     */
    public void setLoaded() {
        isLoading = false;
    }


    /**
     * Sends one favourite toggle for a user and post. Expects execute(userId, postId) and, on a
     * success reply, removes the matching post and refreshes the whole list.
     */
    private class displayPostFavorite extends AsyncTask<String, String, String> {
        int position;
        String postId;

        public displayPostFavorite(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Kept for onPostExecute, which finds the row by this id, not by the position given to
            // the constructor.
            postId = strings[1];
            // The SOAP request carries the token, the post id and the user id, under the property
            // names the service expects.
            SoapObject soapObject = new SoapObject(Webservice.NAMESPACE,
                    Webservice.studentFavoritePost);
            soapObject.addProperty("token", Webservice.Token);
            soapObject.addProperty("post_id", strings[1]);
            soapObject.addProperty("user_id", strings[0]);

            SoapSerializationEnvelope soapSerializationEnvelope = new
                    SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet mode makes ksoap2 encode the request in the form .NET SOAP services expect.
            soapSerializationEnvelope.dotNet = true;
            soapSerializationEnvelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new
                    HttpTransportSE(Webservice.STUDENTURL);
            try {
                // Network and parse errors are only logged. The code carries on, and getResponse
                // then usually fails or returns nothing, which leaves results null.
                httpTransportSE.call(Webservice.NAMESPACE +
                        Webservice.studentFavoritePost, soapSerializationEnvelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive response = null;
            try {
                // A fault or any non-primitive response is caught here and leaves response null,
                // which onPostExecute reports through the blank dialog.
                response = (SoapPrimitive) soapSerializationEnvelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String results = null;
            if (response != null) {
                results = response.toString();
            }
            // The transport is reset and its connection closed, even after a failed call, so no
            // connection stays open across tasks.
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return results;
        }

        @Override
        protected void onPostExecute(String s) {
            // A missing reply and an empty JSON array both show the same blank-data dialog, and
            // the list is not changed.
            if (s == null || s.equals("[]")) {
                new ValildationDialog(context).OpenValidationDialog(context.getResources()
                        .getString(R.string.blank_title), context.getResources().getString(R.string.blank_array));
            } else {

                try {
                    // The reply is parsed as a JSON object with a Success field. Bad JSON or a
                    // missing field is caught below and only logged.
                    JSONObject object = new JSONObject(s);
                    String success = object.getString("Success");
                    if (!success.equals("0")) {
                        // Any Success other than "0" removes the row holding the sent post id,
                        // looked up now, then redraws the whole list. Nothing is removed when the
                        // post is no longer in the list.
                        int index = -1;
                        for (int i = 0; i < postList.size(); i++) {
                            if (postId.equals(postList.get(i).getPost_id())) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0)
                            postList.remove(index);
                        // Runs on the main thread in onPostExecute, so the list change and the
                        // redraw happen together with bind and scroll work.
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The base call runs last, after the list has been updated.
            super.onPostExecute(s);
        }
    }
    /**
     * Sends one like toggle. Expects execute(postId, userId, userType), and the callers always
     * pass "s" as the type. The reply does not change the counts already set at tap time.
     */
    private class displayPostLike extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... strings) {
            // Built the same way as the favourite request, but for the like service, with an extra
            // user_type property.
            SoapObject soapObject = new SoapObject(Webservice.NAMESPACE,
                    Webservice.studentInsertLike);
            soapObject.addProperty("token", Webservice.Token);
            soapObject.addProperty("post_id", strings[0]);
            soapObject.addProperty("user_id", strings[1]);
            soapObject.addProperty("user_type", strings[2]);
            SoapSerializationEnvelope soapSerializationEnvelope = new
                    SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapSerializationEnvelope.dotNet = true;
            soapSerializationEnvelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new
                    HttpTransportSE(Webservice.STUDENTURL);
            try {
                // As in the favourite task, call failures are logged and lead to a null result
                // instead of an exception.
                httpTransportSE.call(Webservice.NAMESPACE +
                        Webservice.studentInsertLike, soapSerializationEnvelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) soapSerializationEnvelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String results = null;
            if (response != null) {
                results = response.toString();
            }
            // Resetting and disconnecting run on every path before results, null or not, is
            // returned.
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }return results;
        }
        @Override
        protected void onPostExecute(String s) {
            // A null or "[]" reply shows the blank-data dialog. The optimistic like state on
            // screen is left as it is.
            if (s == null || s.equals("[]")) {
                new ValildationDialog(context).OpenValidationDialog(context.getResources()
                        .getString(R.string.blank_title), context.getResources().getString(R.string.blank_array));
            } else {
                try {
                    JSONObject object = new JSONObject(s);
                    // Reading Success only checks that the reply is JSON with that field. Anything
                    // else is caught and logged, and nothing is rolled back.
                    object.getString("Success");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(s);
        }
    }
}
