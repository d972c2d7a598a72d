/*
 * Shows a paged list of favorite posts in a RecyclerView, with a progress row for each null entry
 * and a post card for every other entry. The constructor adds a scroll listener that calls the
 * load-more listener once the user nears the end, then blocks further calls until the host calls
 * setLoaded. Binding fills each card from its SDPBean, picking the media layout by post type and
 * file count. Taps on like and favorite change the bean and the views at once, then send a SOAP
 * request from an AsyncTask. A successful unfavorite removes that post's entry from the shared
 * list and refreshes all rows.
 */
package com.ixdatix.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.MimeTypeMap;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.ixdatix.Filter.CustomFavPostFilter;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.bean.SDPBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.FavoritePostActivity;
import com.ixdatix.spucommunicator.GalleryViewActivity;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.YoutubePlayerActivity;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * Every row reads from the public data list, which is shared with the filter and changed in place
 * by the click handlers and the favorite task. Changes to that list reach the screen only through
 * notifyDataSetChanged or a later bind.
 */
public class DisplaySDPAdapterFav extends RecyclerView.Adapter implements Filterable
{
    /**
     * View type for a post card. getItemViewType returns it for every non-null entry.
     */
    private final int VIEW_TYPE_ITEM = 0;
    /**
     * View type for the progress footer. getItemViewType returns it for a null entry in data, so
     * the host adds a null to show the spinner.
     */
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * A single player is shared by all rows. Each like or favorite tap releases the previous
     * player before it creates a new one, so at most one popup sound holds player resources at a
     * time.
     */
    MediaPlayer mediaPlayer;
    private Context context;
    /**
     * Supplies the user id sent with every like and favorite request.
     */
    private LoginPreference loginPreference;
    /**
     * Checked before every request. When offline, no task starts and the internet dialog opens,
     * but the local state is still toggled.
     */
    private ConnectionDetector detector;
    private Handler handler;
    /**
     * shareRequested chooses what openDocument does: 0 opens the file for viewing, and any other
     * value shares it once and then resets to 0.
     */
    private int progress = 0,shareRequested=0;
    private Handler handler1;
    /**
     * Both values are refreshed from the layout manager on every scroll event and are read only by
     * the load-more check.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Number of rows left before the end that triggers a load. With 20 items and the last visible
     * position at 15, 20 <= 15 + 5 holds, so loading starts.
     */
    private int visibleThreshold = 5;
    /**
     * Set to true when a load is triggered and cleared only by setLoaded, so at most one load
     * request is pending at a time.
     */
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;
    private Dialog MoreDialog;
    private CustomFavPostFilter filter;
    /**
     * May hold null entries, which are shown as loading rows. The filter gets this same list
     * reference when it is first created.
     */
    public List<SDPBean> data;

    /**
     * The RecyclerView must already have a LinearLayoutManager or a subclass such as
     * GridLayoutManager. Any other manager fails the cast here, and no manager leaves a null that
     * fails on the first scroll.
     */
    public  DisplaySDPAdapterFav(RecyclerView recyclerView, Activity activity, List<SDPBean> data)
    {
        this.context = activity;
        this.data = data;
        loginPreference = new LoginPreference(context);
        detector = new ConnectionDetector(context);
        handler = new Handler();

        // The manager is captured once. If the RecyclerView later gets a different manager, the
        // listener still reads counts from this one.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrolled(RecyclerView recyclerView,
                                           int dx, int dy)
                    {
                        super.onScrolled(recyclerView, dx, dy);
                        // Read on every scroll event, even when a load is already running. The
                        // cheap isLoading check below keeps repeated scrolls from firing more
                        // loads.
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();
                        // Fires only when no load is pending and the end is within
                        // visibleThreshold rows. Scrolling up also calls onScrolled, so this can
                        // trigger whenever the list is short enough.
                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold))
                        {

                            if (onLoadMoreListener != null)
                            {
                                onLoadMoreListener.onLoadMore();
                            }
                            // Set even when no listener is registered. Scrolling then stays
                            // blocked until setLoaded is called, even if a listener is added
                            // later.
                            isLoading = true;
                        }
                    }
                });
    }

    @Override
    public CustomFavPostFilter getFilter()
    {
        // Created lazily on the first call and reused afterward. The filter keeps the list
        // reference that data held at that moment, so a later reassignment of data does not reach
        // it.
        if (filter == null)
        {
            filter=new CustomFavPostFilter(data,this);
        }
        return filter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener)
    {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public List<SDPBean> getData()
    {
        return data;
    }

    @Override
    public int getItemViewType(int position)
    {
        // A null entry becomes the progress row. position must be a valid index into data, which
        // getItemCount guarantees for calls made by RecyclerView.
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Shortens a TextView to a line limit and appends expandText as a clickable link, or appends
     * it to the full text when the text is already short enough. The work waits for the next
     * global layout, because line ends are known only after the view is measured. The first call
     * stores the full original text in the view's tag, and the link click restores it from there.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore)
    {
        // The tag is written only once, so every later collapse or expand starts from the original
        // text and not from an already shortened copy.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                String text;
                int lineEndIndex;
                ViewTreeObserver obs = tv.getViewTreeObserver();
                // The listener removes itself before it calls setText. Otherwise the new text
                // would cause another layout, the listener would run again, and it would keep
                // cutting the text.
                obs.removeGlobalOnLayoutListener(this);
                // maxLine 0 keeps only the first line. The cut leaves room for the label: with the
                // line ending at 40 and the label "More", subSequence(0, 37) is kept and then "
                // More" is added.
                if (maxLine == 0) {
                    lineEndIndex = tv.getLayout().getLineEnd(0);
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                } else {
                    lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                }
                tv.setText(text);
                // LinkMovementMethod is required for the ClickableSpan set below to receive taps.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                // The shortened plain text is parsed as HTML again, and then the label inside it
                // is made clickable.
                tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,
                        viewMore), TextView.BufferType.SPANNABLE);
            }
        });
    }

    /**
     * Makes the first occurrence of spanableText in the plain text clickable and returns the
     * builder. If the text does not contain the label, the spans from the parsed HTML are returned
     * without a click target.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        // The span range comes from indexOf, so it covers the earliest match. The same word
        // earlier in the post text would get the link instead of the appended label.
        if (str.contains(spanableText)) {


            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    tv.setLayoutParams(tv.getLayoutParams());
                    // Restores the full original text from the tag before the opposite mode is
                    // applied.
                    tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                    tv.invalidate();
                    // viewMore is true when the text is collapsed. The full text is then shown
                    // with a "Less" link (maxLine -1 selects the whole-text branch). Otherwise the
                    // text folds back to three lines with a "More" link.
                    if (viewMore) {
                        makeTextViewResizable(tv, -1, "Less", false);
                    } else {
                        makeTextViewResizable(tv, 3, "More", true);
                    }

                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }

    /**
     * Inflates a post card or a progress row. The result is null for any other view type, but
     * getItemViewType only produces these two.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType)
    {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        if (viewType == VIEW_TYPE_ITEM)
        {
            view = inflater.inflate(R.layout.item_home, parent, false);
            viewHolder = new UserViewHolder(view);
        }
        else if (viewType == VIEW_TYPE_LOADING)
        {
            view = inflater.inflate(R.layout.progressbar, parent, false);
            viewHolder = new LoadingViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // Post cards are fully rebound here. Holders are recycled, so each branch sets the
        // visibility of every frame it depends on rather than relying on the defaults from the
        // layout.
        if (holder instanceof UserViewHolder)
        {
            final UserViewHolder userViewHolder = (UserViewHolder) holder;

            // The "no more" label is shown only on the last row, and only once Webservice.isLast
            // is true.
            if(Webservice.isLast &&  position == data.size()-1)
            {
                userViewHolder.tvNoMore.setVisibility(View.VISIBLE);
            }
            else
            {
                userViewHolder.tvNoMore.setVisibility(View.GONE);
            }
            final SDPBean bean = data.get(position);

            // The like string holds two flags around the "Hit" separator: the part before it is
            // the like flag and the part after it is the favorite flag. "0" means off and any
            // other value means on, so "1Hit0" binds as liked and not a favorite. A string without
            // the separator has no second part, and reading it throws.
            String[] values=bean.getLike().split("Hit");

            if(values[0].equals("0"))
            {
                userViewHolder.likeButton.setLiked(false);
                // The total is shown as the stored string, whether or not the post is liked.
                userViewHolder.tvTlike.setText(bean.getTotal_like());
                userViewHolder.tvLike.setText(context.getResources().getString(R.string.like));
            }
            else
            {
                userViewHolder.tvTlike.setText(bean.getTotal_like());
                userViewHolder.likeButton.setLiked(true);
                userViewHolder.tvLike.setText(context.getResources().getString(R.string.liked));
            }

            if(values[1].equals("0"))
            {
                userViewHolder.icFavorite.setLiked(false);
            }
            else
            {
                userViewHolder.icFavorite.setLiked(true);
            }


            // Chooses like or unlike by comparing the visible label with the literal "Like". That
            // works only while the like string resource reads exactly that.
            userViewHolder.tvLike.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {

                    if (userViewHolder.tvLike.getText().toString().equals("Like"))
                    {
                        userViewHolder.tvLike.setText(context.getResources().getString(R.string.liked));

                        // Both branches send the same request, which carries no direction. The
                        // local state is changed whether or not the request is sent or succeeds.
                        String empid = loginPreference.getId();
                        if (detector.isConnectingToInternet()) {
                            new displayPostLike().execute(empid, bean.getPost_id());
                        } else {
                            new InternetDialog(context).internetConnection();
                        }


                        // Optimistic update: a stored total of "4" becomes "5". The total must be
                        // a decimal integer string, or parseInt throws here.
                        int total = Integer.parseInt(bean.getTotal_like()) + 1;
                        // bean and data.get(position) are the same object as long as the list has
                        // not shifted since bind, so the next line reads back the new total.
                        data.get(position).setTotal_like(String.valueOf(total));
                        // The like flag is rewritten with the favorite flag read at bind time
                        // (values[1]).
                        data.get(position).setLike("1Hit" + values[1]);
                        userViewHolder.tvTlike.setText(bean.getTotal_like());
                        userViewHolder.likeButton.setLiked(true);
                    }
                    else
                    {


                        userViewHolder.tvLike.setText(context.getResources().getString(R.string.like));

                        String empid = loginPreference.getId();
                        if (detector.isConnectingToInternet()) {
                            new displayPostLike().execute(empid, bean.getPost_id());
                        } else {
                            new InternetDialog(context).internetConnection();
                        }
                        int total = Integer.parseInt(bean.getTotal_like()) - 1;
                        data.get(position).setTotal_like(String.valueOf(total));
                        data.get(position).setLike("0Hit" + values[1]);
                        userViewHolder.tvTlike.setText(bean.getTotal_like());
                        userViewHolder.likeButton.setLiked(false);
                    }
                }
            });

            // The library calls liked or unLiked when its button is tapped. Each handler mirrors
            // the label path above, keeping the button, the label and the bean in the same state.
            userViewHolder.likeButton.setOnLikeListener(new OnLikeListener()
            {
                @Override
                public void liked(LikeButton likeButton)
                {
                    // The previous player is released before a new one is created, so repeated
                    // taps do not pile up players.
                    if (mediaPlayer != null) mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(context, R.raw.facebook_popup);
                    mediaPlayer.start();
                    userViewHolder.tvLike.setText(context.getResources().getString(R.string.liked));

                    String empid = loginPreference.getId();
                    if (detector.isConnectingToInternet()) {
                        new displayPostLike().execute(empid, bean.getPost_id());
                    } else {
                        new InternetDialog(context).internetConnection();
                    }
                    // Same optimistic count change as the label path: "7" becomes "8".
                    int total = Integer.parseInt(bean.getTotal_like()) + 1;
                    data.get(position).setTotal_like(String.valueOf(total));
                    data.get(position).setLike("1Hit" + values[1]);
                    userViewHolder.tvTlike.setText(bean.getTotal_like());
                    likeButton.setLiked(true);
                }

                @Override
                public void unLiked(LikeButton likeButton)
                {
                    // The button is set to unliked before the request, so the icon changes even
                    // when the device is offline.
                    likeButton.setLiked(false);
                    userViewHolder.tvLike.setText(context.getResources().getString(R.string.like));

                    String empid = loginPreference.getId();
                    if (detector.isConnectingToInternet()) {
                        new displayPostLike().execute(empid, bean.getPost_id());
                    } else {
                        new InternetDialog(context).internetConnection();
                    }
                    // Decrements the stored total. A total of "0" would become "-1", since no
                    // lower bound is checked here.
                    int total = Integer.parseInt(bean.getTotal_like()) - 1;
                    data.get(position).setTotal_like(String.valueOf(total));
                    data.get(position).setLike("0Hit" + values[1]);
                    userViewHolder.tvTlike.setText(bean.getTotal_like());
                }
            });



            // Favorite toggles keep the like flag and rewrite only the part after the separator.
            userViewHolder.icFavorite.setOnLikeListener(new OnLikeListener()
            {
                @Override
                public void liked(LikeButton likeButton)
                {
                    if (mediaPlayer != null) mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(context, R.raw.facebook_popup);
                    mediaPlayer.start();


                    String empid = loginPreference.getId();
                    if (detector.isConnectingToInternet()) {
                        // -1 tells the task to keep the row after success, because a post just
                        // marked as favorite stays in this list.
                        new displayPostFavorite(-1).execute(empid, bean.getPost_id());
                    } else {
                        new InternetDialog(context).internetConnection();
                    }
                    // The like half written here is read from the current like string. This keeps
                    // the "<like>Hit<favorite>" shape that the next bind expects.
                    data.get(position).setLike(data.get(position).getLike().split("Hit")[0]+"Hit"+"1");
                    likeButton.setLiked(true);
                }

                @Override
                public void unLiked(LikeButton likeButton)
                {
                    // The button is cleared at once, while the row stays visible until the server
                    // confirms the change.
                    likeButton.setLiked(false);

                    String empid = loginPreference.getId();
                    if (detector.isConnectingToInternet()) {
                        // position is the index at bind time. After a successful response the
                        // handler removes the entry carrying this post id, wherever it now sits.
                        new displayPostFavorite(position).execute(empid, bean.getPost_id());
                    } else {
                        new InternetDialog(context).internetConnection();
                    }
                    // The favorite flag is cleared locally even when no request was sent, so the
                    // card binds as not favorite until the list reloads.
                    data.get(position).setLike(data.get(position).getLike().split("Hit")[0]+"Hit"+"0");
                }
            });



            // Upper-cases the first character of the title. An empty title throws, because
            // substring(0, 1) needs at least one character.
            String str = bean.getTitle().substring(0, 1).toUpperCase() + bean.getTitle().substring(1);
            userViewHolder.tvTitle.setText(str);

            userViewHolder.tvcCom.setText(bean.getTotal_comment());



            // Descriptions of 150 characters or more are cut to 150 and followed by "..." and a
            // visible "Read More" control. A description of 149 characters is shown whole, without
            // the control. The count is taken on the raw string, so any HTML markup counts toward
            // the limit.
            int limit = 150;
            int length = bean.getDesc().length();
            String sTitle = "";
            // The text-post and media-post branches apply the same rules. In both, an empty
            // description hides the text and the control while the share row stays visible.
            if (bean.getType().equals("t"))
            {

                if (bean.getDesc().isEmpty())
                {
                    userViewHolder.lnrShare.setVisibility(View.VISIBLE);
                    userViewHolder.tvDesc.setVisibility(View.GONE);
                    userViewHolder.tvMore.setVisibility(View.GONE);
                }

                else
                {
                    if (length < limit)
                    {
                        sTitle = bean.getDesc();
                        userViewHolder.lnrShare.setVisibility(View.VISIBLE);
                        userViewHolder.tvDesc.setVisibility(View.VISIBLE);
                        userViewHolder.tvMore.setVisibility(View.GONE);
                    }
                    else
                    {
                        userViewHolder.lnrShare.setVisibility(View.VISIBLE);
                        sTitle = bean.getDesc().substring(0, limit) + "...";
                        userViewHolder.tvDesc.setVisibility(View.VISIBLE);
                        userViewHolder.tvMore.setVisibility(View.VISIBLE);
                    }
                }
            }

            else
            {
                if (bean.getDesc().isEmpty())
                {
                    userViewHolder.lnrShare.setVisibility(View.VISIBLE);
                    userViewHolder.tvDesc.setVisibility(View.GONE);
                    userViewHolder.tvMore.setVisibility(View.GONE);

                }
                else
                {

                    if (length < limit)
                    {
                        sTitle = bean.getDesc();
                        userViewHolder.lnrShare.setVisibility(View.VISIBLE);
                        userViewHolder.tvDesc.setVisibility(View.VISIBLE);
                        userViewHolder.tvMore.setVisibility(View.GONE);
                    }
                    else
                    {
                        userViewHolder.lnrShare.setVisibility(View.VISIBLE);
                        sTitle = bean.getDesc().substring(0, limit) + "...";
                        userViewHolder.tvDesc.setVisibility(View.VISIBLE);
                        userViewHolder.tvMore.setVisibility(View.VISIBLE);
                    }
                }

            }
            // With an empty description, sTitle stays "" and the hidden text view is cleared, so a
            // recycled holder does not show the previous post's text.
            userViewHolder.tvDesc.setText(Html.fromHtml(sTitle));
            userViewHolder.tvMore.setText(context.getResources().getString(R.string.read_more));


            // Toggles between the full and the cut description by comparing the control's label
            // with the literal "Read More", so it depends on that resource string matching.
            userViewHolder.tvMore.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {

                    if (userViewHolder.tvMore.getText().toString().equals("Read More"))
                    {
                        userViewHolder.tvMore.setText(context.getResources().getString(R.string.read_less));
                        userViewHolder.tvDesc.setText(Html.fromHtml(bean.getDesc()));
                    }
                    else
                    {
                        userViewHolder.tvMore.setText(context.getResources().getString(R.string.read_more));
                        // Collapsing cuts again at 150 characters. This path runs only after an
                        // expand, and the control is shown only when the description has at least
                        // 150 characters.
                        String sTitle = bean.getDesc().substring(0, 150) + "...";
                        userViewHolder.tvDesc.setText(Html.fromHtml(sTitle));
                    }


                }
            });

            // Hides the Less control, shows More again, and puts the full description back in the
            // text view.
            userViewHolder.tvLess.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    userViewHolder.tvLess.setVisibility(View.GONE);
                    userViewHolder.tvMore.setVisibility(View.VISIBLE);

                    String sTitle = bean.getDesc().substring(0, 150) + "...";

                    userViewHolder.tvDesc.setText(Html.fromHtml(bean.getDesc()));
                }
            });

            // The post date is shown as the string the bean holds, without formatting.
            userViewHolder.tvPostDate.setText(bean.getPost_date());



            // Type codes pick the media layout: "t" text, "i" images, "d" documents, "a" audio,
            // "v" videos. A type outside these five leaves the frames as the recycled holder last
            // set them.
            if (bean.getType().equals("t"))
            {
                userViewHolder.frmFiles1.setVisibility(View.GONE);
                userViewHolder.frmFiles.setVisibility(View.GONE);
                userViewHolder.frmFiles2.setVisibility(View.GONE);
                userViewHolder.frmFiles3.setVisibility(View.GONE);
                userViewHolder.frmFiles7.setVisibility(View.GONE);
                userViewHolder.frmFiles6.setVisibility(View.GONE);
                userViewHolder.frmFiles4.setVisibility(View.GONE);
                userViewHolder.frmFiles5.setVisibility(View.GONE);

            }
            else if (bean.getType().equals("i"))
            {
                // file_list is split on commas, while the layout is chosen from the separate
                // file_count. Each fixed slot reads value_list by index, so the list must hold at
                // least file_count entries.
                final String[] value_list = bean.getFile_list().split(",");


                int files = Integer.parseInt(bean.getFile_count());

                // One, two and three images each use their own fixed frame. Four or more go to the
                // two-column grid. A count of zero or less changes no frame.
                if (files == 1) {

                    // Glide shows the bundled blur image as a thumbnail while the remote image
                    // loads.
                    Glide.with(context)
                            .load(value_list[0])
                            .thumbnail(Glide.with(context)
                                    .load(R.drawable.blur_image))
                            .into(userViewHolder.ivImage11);


                    userViewHolder.frmFiles1.setVisibility(View.VISIBLE);
                    userViewHolder.frmFiles.setVisibility(View.GONE);
                    userViewHolder.frmFiles2.setVisibility(View.GONE);
                    userViewHolder.frmFiles3.setVisibility(View.GONE);
                    userViewHolder.frmFiles7.setVisibility(View.GONE);
                    userViewHolder.frmFiles6.setVisibility(View.GONE);
                    userViewHolder.frmFiles4.setVisibility(View.GONE);
                    userViewHolder.frmFiles5.setVisibility(View.GONE);
                } else if (files == 2)
                {

                    Glide.with(context)
                            .load(value_list[0])
                            .thumbnail(Glide.with(context)
                                    .load(R.drawable.blur_image))
                            .into(userViewHolder.ivImage2);


                    Glide.with(context)
                            .load(value_list[1])
                            .thumbnail(Glide.with(context)
                                    .load(R.drawable.blur_image))
                            .into(userViewHolder.ivImage3);

                    userViewHolder.frmFiles1.setVisibility(View.GONE);
                    userViewHolder.frmFiles.setVisibility(View.GONE);
                    userViewHolder.frmFiles2.setVisibility(View.VISIBLE);
                    userViewHolder.frmFiles3.setVisibility(View.GONE);
                    userViewHolder.frmFiles4.setVisibility(View.GONE);
                    userViewHolder.frmFiles7.setVisibility(View.GONE);
                    userViewHolder.frmFiles6.setVisibility(View.GONE);
                    userViewHolder.frmFiles5.setVisibility(View.GONE);
                } else if (files == 3)
                {

                    Glide.with(context)
                            .load(value_list[0])
                            .thumbnail(Glide.with(context)
                                    .load(R.drawable.blur_image))
                            .into(userViewHolder.ivImage4);


                    Glide.with(context)
                            .load(value_list[1])
                            .thumbnail(Glide.with(context)
                                    .load(R.drawable.blur_image))
                            .into(userViewHolder.ivImage5);

                    Glide.with(context)
                            .load(value_list[2])
                            .thumbnail(Glide.with(context)
                                    .load(R.drawable.blur_image))
                            .into(userViewHolder.ivImage6);

                    userViewHolder.frmFiles1.setVisibility(View.GONE);
                    userViewHolder.frmFiles.setVisibility(View.GONE);
                    userViewHolder.frmFiles2.setVisibility(View.GONE);
                    userViewHolder.frmFiles4.setVisibility(View.GONE);
                    userViewHolder.frmFiles5.setVisibility(View.GONE);
                    userViewHolder.frmFiles7.setVisibility(View.GONE);
                    userViewHolder.frmFiles6.setVisibility(View.GONE);
                    userViewHolder.frmFiles3.setVisibility(View.VISIBLE);

                }
                else if(3 < files)
                {
                    userViewHolder.frmFiles.setVisibility(View.VISIBLE);
                    userViewHolder.frmFiles1.setVisibility(View.GONE);
                    userViewHolder.frmFiles3.setVisibility(View.GONE);
                    userViewHolder.frmFiles2.setVisibility(View.GONE);
                    userViewHolder.frmFiles4.setVisibility(View.GONE);
                    userViewHolder.frmFiles7.setVisibility(View.GONE);
                    userViewHolder.frmFiles6.setVisibility(View.GONE);
                    userViewHolder.frmFiles5.setVisibility(View.GONE);
                    // updateData sets a new DisplayFilesAdapter on the grid at every bind, so the
                    // grid always reflects this bean's file list.
                    updateData(userViewHolder.rvFilesNew, userViewHolder.rvFiles, bean);
                }



            }
            else if (bean.getType().equals("d"))
            {


                // Documents always show the outer files frame. updateDataNew then shows or hides
                // the single-column list depending on the file count.
                userViewHolder.frmFiles.setVisibility(View.VISIBLE);
                userViewHolder.frmFiles6.setVisibility(View.GONE);
                userViewHolder.frmFiles4.setVisibility(View.GONE);
                userViewHolder.frmFiles1.setVisibility(View.GONE);
                userViewHolder.frmFiles5.setVisibility(View.GONE);
                userViewHolder.frmFiles2.setVisibility(View.GONE);
                userViewHolder.frmFiles3.setVisibility(View.GONE);
                userViewHolder.frmFiles7.setVisibility(View.GONE);
                updateDataNew(userViewHolder.rvFilesNew, userViewHolder.rvFiles, bean);
            }
            else if (bean.getType().equals("a"))
            {


                // Audio uses the same frame and count rule as documents, with an audio-specific
                // adapter.
                userViewHolder.frmFiles.setVisibility(View.VISIBLE);
                userViewHolder.frmFiles6.setVisibility(View.GONE);
                userViewHolder.frmFiles4.setVisibility(View.GONE);
                userViewHolder.frmFiles1.setVisibility(View.GONE);
                userViewHolder.frmFiles5.setVisibility(View.GONE);
                userViewHolder.frmFiles2.setVisibility(View.GONE);
                userViewHolder.frmFiles3.setVisibility(View.GONE);
                userViewHolder.frmFiles7.setVisibility(View.GONE);
                updateDataAudioNew(userViewHolder.rvFilesNew, userViewHolder.rvFiles, bean);
            }
            else if (bean.getType().equals("v"))
            {
                // Videos: one or three get YouTube thumbnails in fixed frames. Any other count,
                // two included, goes to the file grid.
                final String[] value_list = bean.getFile_list().split(",");

                int files = Integer.parseInt(bean.getFile_count());
                if (files == 1) {
                    userViewHolder.frmFiles7.setVisibility(View.GONE);
                    userViewHolder.frmFiles4.setVisibility(View.GONE);
                    userViewHolder.frmFiles1.setVisibility(View.GONE);
                    userViewHolder.frmFiles5.setVisibility(View.GONE);
                    userViewHolder.frmFiles2.setVisibility(View.GONE);
                    userViewHolder.frmFiles3.setVisibility(View.GONE);
                    userViewHolder.frmFiles.setVisibility(View.GONE);
                    userViewHolder.frmFiles6.setVisibility(View.VISIBLE);



                    // The thumbnail comes from the public YouTube image service, keyed by the
                    // extracted video id. If no id is found, the URL holds the text null and only
                    // the placeholder is set beforehand.
                    Picasso.with(context)
                            .load("https://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(value_list[0]) + "/0.jpg")
                            .placeholder(R.drawable.ic_common)
                            .into(userViewHolder.ytThumbnail1);


                    // Opens the player with the id taken from the same list entry. VTitle and Desc
                    // are sent empty, and only the post title is filled.
                    userViewHolder.ytThumbnail1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent videoIntent = new Intent(context, YoutubePlayerActivity.class);
                            videoIntent.putExtra("video_id", getYoutubeVideoIdFromUrl(value_list[0]));
                            videoIntent.putExtra("VTitle","");
                            videoIntent.putExtra("Desc","");
                            videoIntent.putExtra("Title",bean.getTitle());
                            context.startActivity(videoIntent);
                        }
                    });
                }
                else if(files == 3)
                {
                    userViewHolder.frmFiles6.setVisibility(View.GONE);
                    userViewHolder.frmFiles4.setVisibility(View.GONE);
                    userViewHolder.frmFiles1.setVisibility(View.GONE);
                    userViewHolder.frmFiles5.setVisibility(View.GONE);
                    userViewHolder.frmFiles2.setVisibility(View.GONE);
                    userViewHolder.frmFiles3.setVisibility(View.GONE);
                    userViewHolder.frmFiles.setVisibility(View.GONE);
                    userViewHolder.frmFiles7.setVisibility(View.VISIBLE);


                    Picasso.with(context)
                            .load("https://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(value_list[0]) + "/0.jpg")
                            .placeholder(R.drawable.ic_common)
                            .into(userViewHolder.ytThumbnail2);
                    Picasso.with(context)
                            .load("https://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(value_list[1]) + "/0.jpg")
                            .placeholder(R.drawable.ic_common)
                            .into(userViewHolder.ytThumbnail3);
                    Picasso.with(context)
                            .load("https://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(value_list[2]) + "/0.jpg")
                            .placeholder(R.drawable.ic_common)
                            .into(userViewHolder.ytThumbnail4);



                    userViewHolder.ytThumbnail2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent videoIntent = new Intent(context, YoutubePlayerActivity.class);
                            videoIntent.putExtra("video_id", getYoutubeVideoIdFromUrl(value_list[0]));
                            videoIntent.putExtra("VTitle","");
                            videoIntent.putExtra("Desc","");
                            videoIntent.putExtra("Title",bean.getTitle());
                            context.startActivity(videoIntent);
                        }
                    });
                    userViewHolder.ytThumbnail3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent videoIntent = new Intent(context, YoutubePlayerActivity.class);
                            videoIntent.putExtra("video_id", getYoutubeVideoIdFromUrl(value_list[1]));
                            videoIntent.putExtra("VTitle","");
                            videoIntent.putExtra("Desc","");
                            videoIntent.putExtra("Title",bean.getTitle());
                            context.startActivity(videoIntent);
                        }
                    });
                    userViewHolder.ytThumbnail4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent videoIntent = new Intent(context, YoutubePlayerActivity.class);
                            videoIntent.putExtra("video_id", getYoutubeVideoIdFromUrl(value_list[2]));
                            videoIntent.putExtra("VTitle","");
                            videoIntent.putExtra("Desc","");
                            videoIntent.putExtra("Title",bean.getTitle());
                            context.startActivity(videoIntent);
                        }
                    });
                }
                else
                {
                    userViewHolder.frmFiles7.setVisibility(View.GONE);
                    userViewHolder.frmFiles6.setVisibility(View.GONE);
                    userViewHolder.frmFiles4.setVisibility(View.GONE);
                    userViewHolder.frmFiles1.setVisibility(View.GONE);
                    userViewHolder.frmFiles5.setVisibility(View.GONE);
                    userViewHolder.frmFiles2.setVisibility(View.GONE);
                    userViewHolder.frmFiles3.setVisibility(View.GONE);
                    userViewHolder.frmFiles.setVisibility(View.VISIBLE);
                    updateData(userViewHolder.rvFilesNew, userViewHolder.rvFiles, bean);
                }


            }
            // The default user image is used both while the poster's avatar loads and when the
            // load fails.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.default_user);
            options.error(R.drawable.default_user);

            Glide.with(context)
                    .setDefaultRequestOptions(options)
                    .load(bean.getPost_by_image())
                    .into(userViewHolder.ivImage);


            // Both comment areas send the same post id, comment total and bind-time position to
            // the hosting activity. The cast requires the adapter's context to be a
            // FavoritePostActivity, or the tap throws ClassCastException.
            userViewHolder.lnrComment.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    ((FavoritePostActivity) context).filterDataCommnet(bean.getPost_id(),bean.getTotal_comment(),position);
                }
            });
            userViewHolder.lnrccomment.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    ((FavoritePostActivity) context).filterDataCommnet(bean.getPost_id(),bean.getTotal_comment(),position);
                }
            });

        }

        else if (holder instanceof LoadingViewHolder)
        {
            // The progress row has no data to bind. It only keeps the bar spinning without a fixed
            // amount.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }


    /**
     * Extracts a YouTube video id. For short youtu.be links, everything after the last slash is
     * returned, including any query text. Other links are matched against the regex, and null is
     * returned when nothing matches.
     */
    public String getYoutubeVideoIdFromUrl(String inUrl)
    {
        if (inUrl.toLowerCase().contains("youtu.be"))
        {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1);
        }
        // The lookbehind requires "watch?v=", "/videos/" or "embed/" before the id, and the match
        // stops at the first '#', '&' or '?'. So "watch?v=abc123&t=5" yields "abc123".
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if (matcher.find())
        {
            return matcher.group();
        }
        return null;
    }

    /**
     * Shows the two-column grid and hides the single-column list, then sets a fresh adapter for
     * this bean's files, type and title.
     */
    private void updateData(RecyclerView rvFilesNew, RecyclerView rvFiles, SDPBean sdpBean) {

        rvFilesNew.setVisibility(View.GONE);
        rvFiles.setVisibility(View.VISIBLE);
        rvFiles.setAdapter(new DisplayFilesAdapter(context, sdpBean.getFileList(), sdpBean.getType(), sdpBean.getTitle()));
    }

    /**
     * A file count of exactly "0" hides both lists. Any other string shows the single-column list
     * with the document adapter.
     */
    private void updateDataNew(RecyclerView rvFilesNew, RecyclerView rvFiles, SDPBean sdpBean) {

        if(!sdpBean.getFile_count().equals("0"))
        {
            rvFilesNew.setVisibility(View.VISIBLE);
            rvFiles.setVisibility(View.GONE);
            rvFilesNew.setAdapter(new DisplayFilesNewAdapter(context, sdpBean.getFileList(), sdpBean.getType(), sdpBean.getTitle()));
        }
        else
        {
            rvFilesNew.setVisibility(View.GONE);
            rvFiles.setVisibility(View.GONE);
        }

    }
    /**
     * Same rule as updateDataNew, using DisplayAudioNewAdapter so audio entries get their own row
     * layout.
     */
    private void updateDataAudioNew(RecyclerView rvFilesNew, RecyclerView rvFiles, SDPBean sdpBean) {

        if(!sdpBean.getFile_count().equals("0"))
        {
            rvFilesNew.setVisibility(View.VISIBLE);
            rvFiles.setVisibility(View.GONE);
            rvFilesNew.setAdapter(new DisplayAudioNewAdapter(context, sdpBean.getFileList(), sdpBean.getType(), sdpBean.getTitle()));
        }
        else
        {
            rvFilesNew.setVisibility(View.GONE);
            rvFiles.setVisibility(View.GONE);
        }

    }

    /**
     * The host must call this after appending a page, and after a failed load too. Until then the
     * scroll listener will not trigger another onLoadMore.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * A null list counts as empty, so the adapter can be created before any data has arrived.
     */
    @Override
    public int getItemCount()
    {
        if (data == null || data.size() <= 0)
            return 0;
        else
        {
            return data.size();
    }
    }

    /**
     * Opens a local file with a chooser when shareRequested is 0. Otherwise it shares the file
     * once and resets the flag, so the next call views again.
     */
    public void openDocument(String path)
    {
        if(shareRequested==0)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            File file = new File(path);
            // The extension is read from the file URI. A name with no extension gives an empty
            // extension, and an unknown extension gives a null MIME type. Both lead to the generic
            // type.
            String extension1 = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            String mimetype1 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension1);


            // From Android N on, handing file URIs to other apps is not allowed, so a FileProvider
            // content URI is built instead. The authority is the package name plus ".provider" and
            // must match a provider declared in the manifest, or getUriForFile throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // An empty extension or an unknown MIME type still opens a chooser, with a generic
                // type.
                if (extension1.equalsIgnoreCase("") || mimetype1 == null) {
                    // if there is no extension or there is no definite mimetype, still try to open the file
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), "*/*");
                } else {
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), mimetype1);

                }
            } else {
                // Below N the raw file URI is passed directly, which those versions accept.
                if (extension1.equalsIgnoreCase("") || mimetype1 == null) {
                    // if there is no extension or there is no definite mimetype, still try to open the file

                    intent.setDataAndType(Uri.fromFile(file), "*/*");

                } else {

                    intent.setDataAndType(Uri.fromFile(file), mimetype1);

                }
            }
            // The grant flags let the chosen app read, and write, the content URI for this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.choose_an_application)));
        }
        else
        {
            // Cleared first, so the share mode applies to one call only, even if starting the
            // activity fails.
            shareRequested=0;
            File file = new File(path);
        Uri uri = Uri.parse("file://" + file.getAbsolutePath());
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

        String extension1 = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mimetype1 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension1);
        if (extension1.equalsIgnoreCase("") || mimetype1 == null)
        {
            // if there is no extension or there is no definite mimetype, still try to share the file
            shareIntent.setType("text*//*");
        } else
        {
            // Sends the file with its detected MIME type so the chooser lists apps that accept it.
            shareIntent.setType(mimetype1);

        }
        // The stream is a file URI on every API level, unlike the view path, which switches to a
        // FileProvider URI from N on.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_file)));
        }
    }

    /**
     * Looks up every view once per holder and sets the click handlers that do not depend on bind
     * time. Those handlers read the row through getAdapterPosition when tapped, so they follow the
     * entry's current place in the list. That value is -1 while a removal is still pending.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout lnrLiked, lnrShow;
        public ImageView ivLiked,ivLike,ivPrev,ivNext;
        public LinearLayout frmFiles6,frmFiles7;
        public YouTubeThumbnailView ytThumbnail1, ytThumbnail2, ytThumbnail3, ytThumbnail4;
        public TextView tvPostUpload,tvName,tvComm,tvcCom,tvTlike;
        public TextView tvNoMore,tvNameF1,tvNameF2,tvNameF3,tvNameF4;
        public ImageView ivFiles,ivFiles1, ivFiles2, ivFiles3;
        public LinearLayout frmFiles5, frmFiles4;
        public LinearLayoutManager linearLayoutManager;
        public TextView tvTitle, tvDesc, tvLike, tvPostDate, tvMore, tvLess;
        public ImageView ivImage, ivImage2, ivImage3, ivImage4, ivImage5, ivImage6, ivImage11;
        public LinearLayout frmFiles3, frmFiles2, frmFiles1, lnrFavorite, lnrLikeVIew, lnrComment, lnrShare, lnrLike, frmFiles,lnrccomment,lnrShare1,lnrShare2,lnrShare3,lnrShare4;
        public LikeButton likeButton,icFavorite;
        public ImageView icLikec;
        public RecyclerView rvFiles, rvFilesNew;


        public UserViewHolder(View view)
        {
            super(view);



            frmFiles6 = (LinearLayout) view.findViewById(R.id.frmFiles6);
            frmFiles7 = (LinearLayout) view.findViewById(R.id.frmFiles7);
            ytThumbnail1=(YouTubeThumbnailView)view.findViewById(R.id.ytThumbnail1);
            ytThumbnail2=(YouTubeThumbnailView)view.findViewById(R.id.ytThumbnail2);
            ytThumbnail3=(YouTubeThumbnailView)view.findViewById(R.id.ytThumbnail3);
            ytThumbnail4=(YouTubeThumbnailView)view.findViewById(R.id.ytThumbnail4);
            tvNoMore=(TextView)view.findViewById(R.id.tvNoMore);
            tvNameF1=(TextView)view.findViewById(R.id.tvNameF1);
            tvNameF2=(TextView)view.findViewById(R.id.tvNameF2);
            tvNameF3=(TextView)view.findViewById(R.id.tvNameF3);
            tvNameF4=(TextView)view.findViewById(R.id.tvNameF4);
            ivFiles=(ImageView)view.findViewById(R.id.ivFiles);
            ivFiles1=(ImageView)view.findViewById(R.id.ivFiles1);
            ivFiles2=(ImageView)view.findViewById(R.id.ivFiles2);
            ivFiles3=(ImageView)view.findViewById(R.id.ivFiles3);
            frmFiles5=(LinearLayout)view.findViewById(R.id.frmFiles5);
            frmFiles4=(LinearLayout)view.findViewById(R.id.frmFiles4);
            lnrShare1 = (LinearLayout) view.findViewById(R.id.lnrShare1);
            lnrShare2 = (LinearLayout) view.findViewById(R.id.lnrShare2);
            lnrShare3 = (LinearLayout) view.findViewById(R.id.lnrShare3);
            lnrShare4 = (LinearLayout) view.findViewById(R.id.lnrShare4);
            likeButton = (LikeButton) view.findViewById(R.id.star_button);
            icFavorite = (LikeButton) view.findViewById(R.id.icFavorite);
            tvPostUpload= (TextView) view.findViewById(R.id.tvPostUpload);
            tvName= (TextView) view.findViewById(R.id.tvName);
            tvComm= (TextView) view.findViewById(R.id.tvComm);
            tvcCom= (TextView) view.findViewById(R.id.tvcCom);
            tvTlike= (TextView) view.findViewById(R.id.tvTlike);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDesc = (TextView) view.findViewById(R.id.tvDesc);
            icLikec=(ImageView)view.findViewById(R.id.icLikec);
            tvLike = (TextView) view.findViewById(R.id.tvLike);
            tvPostDate = (TextView) view.findViewById(R.id.tvPostDate);
            tvMore = (TextView) view.findViewById(R.id.tvMore);
            tvLess = (TextView) view.findViewById(R.id.tvLess);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);
            ivImage11 = (ImageView) view.findViewById(R.id.ivImage11);
            ivImage2 = (ImageView) view.findViewById(R.id.ivImage2);
            ivImage3 = (ImageView) view.findViewById(R.id.ivImage3);
            ivImage4 = (ImageView) view.findViewById(R.id.ivImage4);
            ivImage5 = (ImageView) view.findViewById(R.id.ivImage5);
            ivImage6 = (ImageView) view.findViewById(R.id.ivImage6);
            frmFiles3 = (LinearLayout) view.findViewById(R.id.frmFiles3);
            frmFiles2 = (LinearLayout) view.findViewById(R.id.frmFiles2);
            frmFiles1 = (LinearLayout) view.findViewById(R.id.frmFiles1);
            lnrFavorite = (LinearLayout) view.findViewById(R.id.lnrFavorite);
            // Forced visible, so the favorite toggle always shows in this list.
            lnrFavorite.setVisibility(View.VISIBLE);
            lnrLikeVIew = (LinearLayout) view.findViewById(R.id.lnrLikeVIew);
            lnrComment = (LinearLayout) view.findViewById(R.id.lnrComment);
            lnrShare = (LinearLayout) view.findViewById(R.id.lnrShare);
            lnrLike = (LinearLayout) view.findViewById(R.id.lnrLike);
            frmFiles = (LinearLayout) view.findViewById(R.id.frmFiles);
            lnrccomment = (LinearLayout) view.findViewById(R.id.lnrccomment);
            rvFiles = (RecyclerView) view.findViewById(R.id.rvFiles);
            rvFilesNew = (RecyclerView) view.findViewById(R.id.rvFilesNew);
            // rvFiles lays files out in two columns and rvFilesNew in one. The managers are set
            // once here, while the binds only swap adapters.
            GridLayoutManager gridManager = new GridLayoutManager(context, 2);
            GridLayoutManager gridManager1 = new GridLayoutManager(context, 1);
            rvFiles.setLayoutManager(gridManager);
            rvFilesNew.setLayoutManager(gridManager1);


            // Tints the like icon opaque white.
            icLikec.setColorFilter(Color.argb(255, 255, 255, 255));
            // Each image slot opens the gallery with the post's full file list and the index of
            // that slot as a string. The single image and the first slot of each layout open at
            // "0".
            ivImage11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ArrayList<String> listSelected = new ArrayList<>();
                    listSelected.addAll(data.get(getAdapterPosition()).getFileList());
                    Intent intent = new Intent(context, GalleryViewActivity.class);
                    intent.putStringArrayListExtra("list", listSelected);
                    intent.putExtra("pos", "0");
                    context.startActivity(intent);

                }
            });
            ivImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ArrayList<String> listSelected = new ArrayList<>();
                    listSelected.addAll(data.get(getAdapterPosition()).getFileList());
                    Intent intent = new Intent(context, GalleryViewActivity.class);
                    intent.putStringArrayListExtra("list", listSelected);
                    intent.putExtra("pos", "0");
                    context.startActivity(intent);

                }
            });
            // Second slot of the two-image layout, so the gallery opens at index "1".
            ivImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ArrayList<String> listSelected = new ArrayList<>();
                    listSelected.addAll(data.get(getAdapterPosition()).getFileList());
                    Intent intent = new Intent(context, GalleryViewActivity.class);
                    intent.putStringArrayListExtra("list", listSelected);
                    intent.putExtra("pos", "1");
                    context.startActivity(intent);

                }
            });
            ivImage4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ArrayList<String> listSelected = new ArrayList<>();
                    listSelected.addAll(data.get(getAdapterPosition()).getFileList());
                    Intent intent = new Intent(context, GalleryViewActivity.class);
                    intent.putStringArrayListExtra("list", listSelected);
                    intent.putExtra("pos", "0");
                    context.startActivity(intent);

                }
            });
            ivImage5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ArrayList<String> listSelected = new ArrayList<>();
                    listSelected.addAll(data.get(getAdapterPosition()).getFileList());
                    Intent intent = new Intent(context, GalleryViewActivity.class);
                    intent.putStringArrayListExtra("list", listSelected);
                    intent.putExtra("pos", "1");
                    context.startActivity(intent);

                }
            });
            // Third slot of the three-image layout, so the gallery opens at index "2".
            ivImage6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ArrayList<String> listSelected = new ArrayList<>();
                    listSelected.addAll(data.get(getAdapterPosition()).getFileList());
                    Intent intent = new Intent(context, GalleryViewActivity.class);
                    intent.putStringArrayListExtra("list", listSelected);
                    intent.putExtra("pos", "2");
                    context.startActivity(intent);

                }
            });

            lnrLikeVIew.setOnClickListener(new View.OnClickListener()
            {

                @Override

                public void onClick(View view)
                {
                    // A stored total of "0" shows a toast instead of opening the likers view. Any
                    // other string, even one that is not a number, passes the post id to the
                    // activity.
                    if (!data.get(getAdapterPosition()).getTotal_like().equals("0")) {
                        ((FavoritePostActivity) context).filterData(data.get(getAdapterPosition()).getPost_id());
                    }
                    else
                        {
                        Toast.makeText(context, "Not any like", Toast.LENGTH_SHORT).show();
                    }

                }

            });


            // Shares plain text through the system share sheet, prefixed with
            // Webservice.College_Name. Text posts send the title and description, with "<br>"
            // turned into line breaks. Other posts send the title and the file list, one file per
            // line.
            lnrShare.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    String val = data.get(getAdapterPosition()).getFile_list();
                    val = val.replace(",", "\n");

                    String subject = data.get(getAdapterPosition()).getDesc();
                    subject = subject.replace("<br>", "\n");
                    if (data.get(getAdapterPosition()).getType().equals("t"))
                    {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, Webservice.College_Name +
                                " Post Name:-" + data.get(getAdapterPosition()).getTitle() + "\nPost Description:-" + subject);
                        sendIntent.setType("text/plain");
                        context.startActivity(sendIntent);
                    }
                    else
                    {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, Webservice.College_Name +
                                " Post Name:-" + data.get(getAdapterPosition()).getTitle() + "\nFiles:-" + val);
                        sendIntent.setType("text/plain");
                        context.startActivity(sendIntent);
                    }


                }
            });

        }

    }




    /**
     * Holds only the progress bar of the footer row that stands for a null entry.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view)
        {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

        }
    }

    /**
     * Sends a like toggle for a post. params[0] is the user id and params[1] is the post id. The
     * request always uses type "s".
     */
    private class displayPostLike extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... params) {
            String responce = null;

            SoapObject soap_obj = new SoapObject(Webservice.NAMESPACE, Webservice.insertPostLike);
            soap_obj.addProperty("token", Webservice.Token);
            soap_obj.addProperty("post_id", params[1]);
            soap_obj.addProperty("user_id", params[0]);
            soap_obj.addProperty("type","s");

            SoapSerializationEnvelope soap_envelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet switches the envelope to the encoding a .NET service expects.
            soap_envelop.dotNet = true;

            soap_envelop.setOutputSoapObject(soap_obj);

            HttpTransportSE transport = new HttpTransportSE(Webservice.URL);
            try {
                transport.call(Webservice.NAMESPACE + Webservice.insertPostLike, soap_envelop,
                        Webservice.CLOSE_CONNECTION);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive obj = null;
            try {
                // Any response that is not a primitive, including none at all, ends in the catch,
                // so responce stays null.
                obj = (SoapPrimitive) soap_envelop.getResponse();

            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (obj != null) {
                responce = obj.toString();
            }
            // The transport is reset and its connection closed after every call, whatever the
            // outcome, so each task leaves no open connection.
            transport.reset();
            try {
                transport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responce;
        }

        @Override
        protected void onPostExecute(String s) {
            // A null response or "[]" opens the blank-data dialog on the main thread. A JSON body
            // is parsed, but its Success value does not change the list, because the like was
            // already applied locally.
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject object = new JSONObject(s);
                    String Success = object.getString("Success");
                    if(Success.equals("0"))
                    {
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), context.getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(s);
        }
    }


    /**
     * Sends the favorite request. position is -1 to keep the row; any other value drops the row
     * of this post, found by its id, once the service reports success.
     */
    private class displayPostFavorite extends AsyncTask<String, String, String> {

/**
 * -1 keeps the row on success. Any other value removes the entry with this post id once the server
 * reports success.
 */
int position;
        String postId;
        public displayPostFavorite(int pos)
        {
            this.position=pos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... params) {

            String responce = null;

            // The post id is saved for onPostExecute, which runs on the main thread after this
            // method and finds the entry by id.
            postId = params[1];
            SoapObject soap_obj = new SoapObject(Webservice.NAMESPACE, Webservice.insertFavouritePost);
            soap_obj.addProperty("token", Webservice.Token);
            soap_obj.addProperty("post_id", params[1]);
            soap_obj.addProperty("user_id", params[0]);

            SoapSerializationEnvelope soap_envelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            soap_envelop.dotNet = true;

            soap_envelop.setOutputSoapObject(soap_obj);

            HttpTransportSE transport = new HttpTransportSE(Webservice.URL);
            try {
                // Calls the favorite service method with the token, post id and user id. The
                // request has no add or remove flag.
                transport.call(Webservice.NAMESPACE + Webservice.insertFavouritePost, soap_envelop,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive obj = null;
            try {
                obj = (SoapPrimitive) soap_envelop.getResponse();

            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (obj != null) {
                responce = obj.toString();
            }
            transport.reset();
            try {
                transport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responce;
        }

        @Override
        protected void onPostExecute(String s) {
            // The raw response is logged before parsing. A null response or "[]" opens the same
            // blank-data dialog as the like task.
            if (s != null && !s.equals("[]")) {
                Log.e("--","--"+s);
                try {
                    JSONObject object = new JSONObject(s);
                    String Success = object.getString("Success");

                    // Only a Success of "1" changes the list or refreshes it. A parse error is
                    // printed and the local toggle stays as it was set.
                    if (Success.equals("1"))
                    {
                        // a non-negative position means the post was unfavorited and leaves this list
                        if(position>=0)
                        {
                            // Searches by post id, skipping null loading entries, and removes only
                            // the first match. If the entry is already gone, nothing is removed.
                            for (int i = 0; i < data.size(); i++)
                            {
                                if (data.get(i) != null && postId.equals(data.get(i).getPost_id()))
                                {
                                    data.remove(i);
                                    break;
                                }
                            }
                        }

                        // Refreshes every row, even when nothing was removed, so later positions
                        // rebind to their new indexes after a removal.
                        notifyDataSetChanged();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), context.getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(s);
        }
    }



}
