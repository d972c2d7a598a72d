/*
 * Binds a paginated feed of SDPBean posts into a RecyclerView. Each row shows the post's title,
 * HTML description, like and favourite state, an ad slot, and attachments laid out by type code
 * and file count; null entries render as loading rows. A scroll listener calls the
 * OnLoadMoreListener once the last visible row nears the end, and it stays blocked until setLoaded
 * is called. Like and favourite taps update the bean at once and post to a SOAP service through
 * displayPostLike or displayPostFavorite. Sharing an "i" or "d" post reuses files already in the
 * local folder, downloads missing ones with DownloadFileFromURL, and passes them to openDocument
 * for one file or into the shared uris list through openDocument1 for several.
 */
package com.ixdatix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.LoadAdView;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.bean.SDPBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.AllMainActivity;
import com.ixdatix.spucommunicator.GalleryViewActivity;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.studytube.activities.StudytubeYoutubePlayerActivity;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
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

public class DisplaySDPAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflation, resources, dialogs and starting activities. The like-list and comment
     * taps cast it to AllMainActivity, so those taps only work when the adapter is hosted there;
     * anywhere else the cast throws ClassCastException.
     */
    private Context context;
    /**
     * The caller's list, held by reference. The adapter reads it, writes like and favourite
     * changes straight into its beans, and treats a null entry as a loading row.
     */
    private List<SDPBean> data;
    /**
     * getItemViewType returns VIEW_TYPE_LOADING for a null entry and VIEW_TYPE_ITEM otherwise;
     * onCreateViewHolder picks the layout from these two values.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Read on every qualifying scroll event rather than captured in the constructor, so it can be
     * registered after the adapter is built.
     */
    private OnLoadMoreListener onLoadMoreListener;
    private int progress = 0;
    private int counter = 0;
    private LoginPreference loginPreference;
    /**
     * Copied from the post whose share row was tapped last. openDocument and the share intents
     * read them later, possibly after a download finishes, so a second share tap in between
     * replaces the text the first one will send.
     */
    private String title, msg, type;
    /**
     * Kept as a field so the listeners inside openMoreDialog can dismiss the dialog they were
     * built for.
     */
    private Dialog MoreDialog;
    /**
     * Content URIs collected for a multi-file share. A new list is created on each "i" or "d"
     * share tap, and openDocument1 appends to whichever list is current, including from downloads
     * that finish later.
     */
    private ArrayList<Uri> uris;
    private Fragment fragment;
    private ConnectionDetector detector;
    /**
     * One player shared by the like and favourite listeners of every row, not one per row.
     */
    MediaPlayer mp;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 1;
    /**
     * Refreshed from the layout manager on every scroll event and compared in the load-more test.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Set true when load-more fires and cleared only by setLoaded, so a burst of scroll events
     * triggers onLoadMore at most once per page.
     */
    private boolean isLoading;

    /**
     * The RecyclerView must already have its layout manager set, and it must be a
     * LinearLayoutManager or a subclass such as GridLayoutManager. Another type makes the cast
     * below throw ClassCastException; a missing one leaves null and fails on the first scroll.
     */
    public DisplaySDPAdapter(RecyclerView recyclerView, Activity context, List<SDPBean> data) {
        this.context = context;
        this.data = data;
        loginPreference = new LoginPreference(this.context);
        detector = new ConnectionDetector(this.context);
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // Example: with 10 items, lastVisibleItem 9 and visibleThreshold 1, the test 10 <=
                // 10 fires; at lastVisibleItem 8 it waits, because 10 > 9.
                if (!isLoading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // isLoading is set even when no listener is registered, so a listener added
                    // later does not fire until setLoaded is called.
                    isLoading = true;
                }
            }
        });

    }

    /**
     * Cuts a TextView to a line limit and appends a clickable expandText label. maxLine 0 cuts to
     * the first line, a positive maxLine cuts once the text has reached that many lines, and any
     * other value (the Less path passes -1) keeps the whole text.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        // The untruncated text goes into the tag only on the first call, so later collapse and
        // expand cycles restore from the original and not from an already-cut string.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        // Line end offsets exist only after layout, so the cutting runs inside a global layout
        // listener.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                String text;
                int lineEndIndex;
                ViewTreeObserver obs = tv.getViewTreeObserver();
                // Removing itself first makes the listener one-shot; otherwise each setText below
                // would trigger another layout pass and cut the text again.
                obs.removeGlobalOnLayoutListener(this);
                if (maxLine == 0) {
                    // With maxLine 0 the cut is taken at the end of the first line, whatever the
                    // line count.
                    lineEndIndex = tv.getLayout().getLineEnd(0);
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    // Backs off expandText.length() - 1 characters from the line end to make room
                    // for the label. For example, a line end of 120 with "More" keeps
                    // subSequence(0, 117), that is characters 0 to 116, then appends " More".
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                } else {
                    // Reached when the limit is negative or the text has fewer lines than maxLine;
                    // the whole laid-out text is kept and the label is added after it.
                    lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                }
                tv.setText(text);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                // The cut text is reparsed with Html.fromHtml and then wrapped with a span on the
                // label. LinkMovementMethod, set just above, is what routes taps on a
                // ClickableSpan to its onClick.
                tv.setText(
                        addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,
                                viewMore), TextView.BufferType.SPANNABLE);
            }
        });

    }

    /**
     * Returns strSpanned as a builder with a ClickableSpan over the first occurrence of
     * spanableText. When the label does not occur, the text comes back unchanged and has no
     * clickable part.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                            final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {


            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    tv.setLayoutParams(tv.getLayoutParams());
                    // Restores the original text from the tag, then resizes in the opposite
                    // direction. A tap on More (viewMore true) expands fully with a Less label; a
                    // tap on Less collapses back to 3 lines with More.
                    tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                    tv.invalidate();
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
     * Replaces any earlier listener; the scroll listener reads the field each time, so setting it
     * after construction takes effect right away.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Returns the live list the adapter binds from, not a copy, so changes made through it show on
     * the next bind or notify.
     */
    public List<SDPBean> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        // A null slot gets the progress layout instead of a post.
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh = null;
        // Any viewType other than the two constants leaves vh null.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home, parent, false);
            vh = new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(context).inflate(R.layout.progressbar, parent, false);
            vh = new LoadingViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        if (holder instanceof UserViewHolder) {
            final UserViewHolder userViewHolder = (UserViewHolder) holder;
            // Webservice.isLast is a static flag. When it is set, only the row at the last index
            // shows the end-of-list text; every other row hides it, so a recycled holder does not
            // keep it.
            if (Webservice.isLast && position == data.size() - 1) {
                //End of list
                userViewHolder.tvNoMore.setVisibility(View.VISIBLE);
            } else {
                userViewHolder.tvNoMore.setVisibility(View.GONE);
            }
            final SDPBean bean = data.get(position);
            // getLike holds two flags joined by "Hit": the part before is the like flag and the
            // part after is the favourite flag, with "0" meaning off and any other value on. The
            // string must have a non-empty part after "Hit", since split drops a trailing empty
            // piece and like[1] would then throw. The listeners below capture this array, so they
            // rebuild flags from the values seen at bind time.
            final String[] like = bean.getLike().split("Hit");
            if (like[0].equals("0")) {
                userViewHolder.likeButton.setLiked(false);
                userViewHolder.tvTlike.setText(bean.getTotal_like());
                userViewHolder.tvLike.setText(context.getResources().getString(R.string.like));
            } else {
                userViewHolder.tvTlike.setText(bean.getTotal_like());
                userViewHolder.likeButton.setLiked(true);
                userViewHolder.tvLike.setText(context.getResources().getString(R.string.liked));
            }
            if (like[1].equals("0")) {
                userViewHolder.icFavorite.setLiked(false);
            } else {
                userViewHolder.icFavorite.setLiked(true);
            }
            // An ad is requested on every bind, but only rows at positions 0, 5, 10 and so on make
            // the AdView visible.
            LoadAdView.loadAd(userViewHolder.adView, context);
            if (position % 5 == 0) {
                userViewHolder.adView.setVisibility(View.VISIBLE);
            } else {
                userViewHolder.adView.setVisibility(View.GONE);
            }
            // Toggles the like by comparing tvLike's text with the literal "Like", so it depends
            // on R.string.like rendering exactly that text. The count, flags and button change
            // locally whether or not the request is sent; with no connection only the dialog is
            // shown and nothing reaches the server.
            userViewHolder.tvTlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userViewHolder.tvLike.getText().toString().equals("Like")) {
                        userViewHolder.tvLike.setText(context.getResources().getString(R.string.liked));
                        String id = loginPreference.getId();
                        if (detector.isConnectingToInternet()) {
                            new displayPostLike().execute(id, bean.getPost_id());
                        } else {
                            new InternetDialog(context).internetConnection();
                        }
                        // total_like must parse as an integer; for example "12" becomes "13".
                        // Writing into data lets the change survive recycling, and tvTlike reads
                        // it back through bean, which is the same object fetched at bind time.
                        int Tlike = (Integer.parseInt(bean.getTotal_like()) + 1);

                        data.get(position).setTotal_like(String.valueOf(Tlike));
                        // Keeps the favourite flag seen at bind time and turns the like flag on,
                        // so "0Hit1" becomes "1Hit1".
                        data.get(position).setLike("1Hit" + like[1]);
                        userViewHolder.tvTlike.setText(bean.getTotal_like());
                        userViewHolder.likeButton.setLiked(true);

                    } else {

                        userViewHolder.tvLike.setText(context.getResources().getString(R.string.like));
                        String id = loginPreference.getId();
                        if (detector.isConnectingToInternet()) {
                            new displayPostLike().execute(id, bean.getPost_id());
                        } else {
                            new InternetDialog(context).internetConnection();
                        }
                        // Undo path: the count drops by one, for example "13" to "12", and the
                        // like flag becomes "0" while the favourite flag is kept.
                        int Tlike = (Integer.parseInt(bean.getTotal_like()) - 1);
                        data.get(position).setTotal_like(String.valueOf(Tlike));
                        data.get(position).setLike("0Hit" + like[1]);
                        userViewHolder.tvTlike.setText(bean.getTotal_like());
                        userViewHolder.likeButton.setLiked(false);

                    }
                }
            });
            userViewHolder.tvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Uses the holder's current adapter position rather than the bound one. The
                    // likers list opens through AllMainActivity.filterData only when the count is
                    // not "0"; otherwise a toast is shown.
                    if (!data.get(userViewHolder.getAdapterPosition()).getTotal_like().equals("0")) {
                        ((AllMainActivity) context).filterData(data.get(userViewHolder.getAdapterPosition()).getPost_id());
                    } else {
                        Toast.makeText(context, "Not any like", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // The heart button does the same local update and request as a tap on the count, and
            // also plays a short sound; unLiked decrements the count and clears the like flag.
            userViewHolder.likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    // A new MediaPlayer is created for each like tap and stored in mp, releasing
                    // the previous one.
                    if (mp != null) mp.release();
                    mp = MediaPlayer.create(context, R.raw.facebook_popup);
                    mp.start();
                    userViewHolder.tvLike.setText(context.getResources().getString(R.string.liked));
                    String id = loginPreference.getId();
                    if (detector.isConnectingToInternet()) {
                        new displayPostLike().execute(id, bean.getPost_id());
                    } else {
                        new InternetDialog(context).internetConnection();
                    }
                    int Tlike = (Integer.parseInt(bean.getTotal_like()) + 1);
                    data.get(position).setTotal_like(String.valueOf(Tlike));
                    data.get(position).setLike("1Hit" + like[1]);
                    userViewHolder.tvTlike.setText(bean.getTotal_like());
                    likeButton.setLiked(true);
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    likeButton.setLiked(false);
                    userViewHolder.tvLike.setText(context.getResources().getString(R.string.like));
                    String id = loginPreference.getId();
                    if (detector.isConnectingToInternet()) {
                        new displayPostLike().execute(id, bean.getPost_id());
                    } else {
                        new InternetDialog(context).internetConnection();
                    }
                    int Tlike = (Integer.parseInt(bean.getTotal_like()) - 1);
                    data.get(position).setTotal_like(String.valueOf(Tlike));
                    data.get(position).setLike("0Hit" + like[1]);
                    userViewHolder.tvTlike.setText(bean.getTotal_like());
                }
            });
            // Sends displayPostFavorite for both the favourite and the unfavourite tap. No counter
            // is kept for favourites; only the second flag changes.
            userViewHolder.icFavorite.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    if (mp != null) mp.release();
                    mp = MediaPlayer.create(context, R.raw.facebook_popup);
                    mp.start();
                    String id = loginPreference.getId();
                    if (detector.isConnectingToInternet()) {
                        new displayPostFavorite().execute(id, bean.getPost_id());
                    } else {
                        new InternetDialog(context).internetConnection();
                    }
                    // Keeps the current like flag and sets only the favourite half, e.g.
                    // "1Hit0" becomes "1Hit1".
                    data.get(position).setLike(data.get(position).getLike().split("Hit")[0] + "Hit1");
                    likeButton.setLiked(true);
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    likeButton.setLiked(false);
                    String id = loginPreference.getId();
                    if (detector.isConnectingToInternet()) {
                        new displayPostFavorite().execute(id, bean.getPost_id());
                    } else {
                        new InternetDialog(context).internetConnection();
                    }
                    // Clears only the favourite half, so "1Hit1" becomes "1Hit0".
                    data.get(position).setLike(data.get(position).getLike().split("Hit")[0] + "Hit0");

                }
            });
            // Upper-cases only the first character. The title must be non-empty, since
            // substring(0, 1) throws on an empty string.
            String ss = bean.getTitle().substring(0, 1).toUpperCase() + bean.getTitle().substring(1);
            userViewHolder.tvTitle.setText(ss);
            userViewHolder.tvcCom.setText(bean.getTotal_comment());
            int count = bean.getDesc().length();
            String desc = "";
            // Descriptions shorter than 150 characters show in full. Those of 150 or more are cut
            // to the first 150 characters plus "..." and show the Read More toggle; for example, a
            // 200-character text shows 150. An empty description hides both the text and the
            // toggle, and the share row stays visible in every case.
            if (bean.getType().equals("t")) {
                if (bean.getDesc().isEmpty()) {
                    userViewHolder.lnrShare.setVisibility(View.VISIBLE);
                    userViewHolder.tvDesc.setVisibility(View.GONE);
                    userViewHolder.tvMore.setVisibility(View.GONE);
                } else if (count < 150) {

                    desc = bean.getDesc();
                    userViewHolder.lnrShare.setVisibility(View.VISIBLE);
                    userViewHolder.tvDesc.setVisibility(View.VISIBLE);
                    userViewHolder.tvMore.setVisibility(View.GONE);
                } else {
                    userViewHolder.lnrShare.setVisibility(View.VISIBLE);
                    desc = bean.getDesc().substring(0, 150) + "...";
                    userViewHolder.tvDesc.setVisibility(View.VISIBLE);
                    userViewHolder.tvMore.setVisibility(View.VISIBLE);
                }
            } else {
                // Types other than "t" follow the same length rules and the same visibility
                // choices.
                if (bean.getDesc().isEmpty()) {
                    userViewHolder.lnrShare.setVisibility(View.VISIBLE);
                    userViewHolder.tvDesc.setVisibility(View.GONE);
                    userViewHolder.tvMore.setVisibility(View.GONE);
                } else if (count < 150) {

                    desc = bean.getDesc();
                    userViewHolder.lnrShare.setVisibility(View.VISIBLE);
                    userViewHolder.tvDesc.setVisibility(View.VISIBLE);
                    userViewHolder.tvMore.setVisibility(View.GONE);
                } else {

                    userViewHolder.lnrShare.setVisibility(View.VISIBLE);

                    desc = bean.getDesc().substring(0, 150) + "...";

                    userViewHolder.tvDesc.setVisibility(View.VISIBLE);
                    userViewHolder.tvMore.setVisibility(View.VISIBLE);
                }
            }


            // desc is set even when empty, so a recycled row does not keep the previous post's
            // text. Any markup in it is rendered as HTML.
            userViewHolder.tvDesc.setText(Html.fromHtml(desc));
            // The label is reset on every bind, so a recycled row always starts collapsed.
            userViewHolder.tvMore.setText(context.getResources().getString(R.string.read_more));
            userViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares with the literal "Read More", so R.string.read_more must render
                    // exactly that text. The collapse branch cuts to 150 characters again; the
                    // toggle is only made visible for descriptions at least that long.
                    if (userViewHolder.tvMore.getText().toString().equals("Read More")) {
                        userViewHolder.tvMore.setText(R.string.read_less);
                        userViewHolder.tvDesc.setText(Html.fromHtml(bean.getDesc()));
                    } else {
                        userViewHolder.tvMore.setText(context.getResources().getString(R.string.read_more));
                        String desc = bean.getDesc().substring(0, 150) + "...";
                        userViewHolder.tvDesc.setText(Html.fromHtml(desc));

                    }
                }
            });
            userViewHolder.tvLess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the full description again, hides tvLess and brings back tvMore.
                    userViewHolder.tvLess.setVisibility(View.GONE);
                    userViewHolder.tvMore.setVisibility(View.VISIBLE);
                    String desc = bean.getDesc().substring(0, 150) + "...";
                    userViewHolder.tvDesc.setText(Html.fromHtml(bean.getDesc()));
                }
            });
            // Date and author are joined with a bullet separator into one line.
            String date = bean.getPost_date() + " • " + bean.getPost_by();
            userViewHolder.tvPostDate.setText(date);
            if (bean.getType().equals("t")) {
                // Every branch below sets all eight attachment frames, so a recycled holder never
                // keeps another post's layout; for type "t" they are all hidden.
                userViewHolder.frmFiles1.setVisibility(View.GONE);
                userViewHolder.frmFiles.setVisibility(View.GONE);
                userViewHolder.frmFiles2.setVisibility(View.GONE);
                userViewHolder.frmFiles3.setVisibility(View.GONE);
                userViewHolder.frmFiles7.setVisibility(View.GONE);
                userViewHolder.frmFiles6.setVisibility(View.GONE);
                userViewHolder.frmFiles4.setVisibility(View.GONE);
                userViewHolder.frmFiles5.setVisibility(View.GONE);
            } else if (bean.getType().equals("i")) {
                // file_list is comma-separated and file_count is parsed as an int. For 1 to 3
                // images the fixed frames are filled from the leading entries, so file_list needs
                // at least file_count entries; more than 3 switch to the two-column grid in
                // rvFiles.
                String[] str = bean.getFile_list().split(",");
                int count2 = Integer.parseInt(bean.getFile_count());
                if (count2 == 1) {
                    // blur_image is loaded as a thumbnail request and shows while the full image
                    // arrives.
                    Glide.with(context).load(str[0]).thumbnail(Glide.with(context).load(R.drawable.blur_image)).into(userViewHolder.ivImage11);
                    userViewHolder.frmFiles1.setVisibility(View.VISIBLE);
                    userViewHolder.frmFiles.setVisibility(View.GONE);
                    userViewHolder.frmFiles2.setVisibility(View.GONE);
                    userViewHolder.frmFiles3.setVisibility(View.GONE);
                    userViewHolder.frmFiles7.setVisibility(View.GONE);
                    userViewHolder.frmFiles6.setVisibility(View.GONE);
                    userViewHolder.frmFiles4.setVisibility(View.GONE);
                    userViewHolder.frmFiles5.setVisibility(View.GONE);
                } else if (count2 == 2) {
                    Glide.with(context).load(str[0]).thumbnail(Glide.with(context).load(R.drawable.blur_image)).into(userViewHolder.ivImage2);
                    Glide.with(context).load(str[1]).thumbnail(Glide.with(context).load(R.drawable.blur_image)).into(userViewHolder.ivImage3);
                    userViewHolder.frmFiles1.setVisibility(View.GONE);
                    userViewHolder.frmFiles.setVisibility(View.GONE);
                    userViewHolder.frmFiles2.setVisibility(View.VISIBLE);
                    userViewHolder.frmFiles3.setVisibility(View.GONE);
                    userViewHolder.frmFiles4.setVisibility(View.GONE);
                    userViewHolder.frmFiles7.setVisibility(View.GONE);
                    userViewHolder.frmFiles6.setVisibility(View.GONE);
                    userViewHolder.frmFiles5.setVisibility(View.GONE);

                } else if (count2 == 3) {
                    Glide.with(context).load(str[0]).thumbnail(Glide.with(context).load(R.drawable.blur_image)).into(userViewHolder.ivImage4);
                    Glide.with(context).load(str[1]).thumbnail(Glide.with(context).load(R.drawable.blur_image)).into(userViewHolder.ivImage5);
                    Glide.with(context).load(str[2]).thumbnail(Glide.with(context).load(R.drawable.blur_image)).into(userViewHolder.ivImage6);
                    userViewHolder.frmFiles1.setVisibility(View.GONE);
                    userViewHolder.frmFiles.setVisibility(View.GONE);
                    userViewHolder.frmFiles2.setVisibility(View.GONE);
                    userViewHolder.frmFiles4.setVisibility(View.GONE);
                    userViewHolder.frmFiles5.setVisibility(View.GONE);
                    userViewHolder.frmFiles7.setVisibility(View.GONE);
                    userViewHolder.frmFiles6.setVisibility(View.GONE);
                    userViewHolder.frmFiles3.setVisibility(View.VISIBLE);


                } else if (count2 > 3) {
                    userViewHolder.frmFiles.setVisibility(View.VISIBLE);
                    userViewHolder.frmFiles1.setVisibility(View.GONE);
                    userViewHolder.frmFiles3.setVisibility(View.GONE);
                    userViewHolder.frmFiles2.setVisibility(View.GONE);
                    userViewHolder.frmFiles4.setVisibility(View.GONE);
                    userViewHolder.frmFiles7.setVisibility(View.GONE);
                    userViewHolder.frmFiles6.setVisibility(View.GONE);
                    userViewHolder.frmFiles5.setVisibility(View.GONE);
                    // Large image sets are handed to a nested adapter instead of fixed frames.
                    updateData(userViewHolder.rvFilesNew, userViewHolder.rvFiles, bean);

                }
            } else if (bean.getType().equals("d")) {
                // Documents always use the single-column list in rvFilesNew through updateDataNew,
                // whatever the count; a count of "0" hides both lists.
                userViewHolder.frmFiles.setVisibility(View.VISIBLE);
                userViewHolder.frmFiles6.setVisibility(View.GONE);
                userViewHolder.frmFiles4.setVisibility(View.GONE);
                userViewHolder.frmFiles1.setVisibility(View.GONE);
                userViewHolder.frmFiles5.setVisibility(View.GONE);
                userViewHolder.frmFiles2.setVisibility(View.GONE);
                userViewHolder.frmFiles3.setVisibility(View.GONE);
                userViewHolder.frmFiles7.setVisibility(View.GONE);

                updateDataNew(userViewHolder.rvFilesNew, userViewHolder.rvFiles, bean);

            } else if (bean.getType().equals("a")) {
                // Audio uses the single-column list with DisplayAudioNewAdapter.
                userViewHolder.frmFiles.setVisibility(View.VISIBLE);
                userViewHolder.frmFiles6.setVisibility(View.GONE);
                userViewHolder.frmFiles4.setVisibility(View.GONE);
                userViewHolder.frmFiles1.setVisibility(View.GONE);
                userViewHolder.frmFiles5.setVisibility(View.GONE);
                userViewHolder.frmFiles2.setVisibility(View.GONE);
                userViewHolder.frmFiles3.setVisibility(View.GONE);
                userViewHolder.frmFiles7.setVisibility(View.GONE);
                updateDataAudioNew(userViewHolder.rvFilesNew, userViewHolder.rvFiles, bean);
            } else if (bean.getType().equals("v")) {
                // Only counts of 1 and 3 get thumbnail frames; any other count, 2 included, goes
                // to the grid in the final else branch.
                String[] str = bean.getFile_list().split(",");
                int count2 = Integer.parseInt(bean.getFile_count());

                //Youtube Thumbnail
                if (count2 == 1) {
                    userViewHolder.frmFiles7.setVisibility(View.GONE);
                    userViewHolder.frmFiles4.setVisibility(View.GONE);
                    userViewHolder.frmFiles1.setVisibility(View.GONE);
                    userViewHolder.frmFiles5.setVisibility(View.GONE);
                    userViewHolder.frmFiles2.setVisibility(View.GONE);
                    userViewHolder.frmFiles3.setVisibility(View.GONE);
                    userViewHolder.frmFiles.setVisibility(View.GONE);
                    userViewHolder.frmFiles6.setVisibility(View.VISIBLE);
                    String yturl = getYoutubeVideoIdFromUrl(str[0]);
                    // The thumbnail is fetched by video id from YouTube's still-image path, with
                    // ic_common shown until it loads.
                    Picasso.with(context).load("https://img.youtube.com/vi/" + yturl + "/0.jpg").placeholder(R.drawable.ic_common).into(userViewHolder.ytThumbnail1);
                    // The click derives the id again from str[0] and opens the player with this
                    // post's title; VTitle and Desc are sent as empty strings.
                    userViewHolder.ytThumbnail1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, StudytubeYoutubePlayerActivity.class);
                            intent.putExtra("video_id", getYoutubeVideoIdFromUrl(str[0]));
                            intent.putExtra("VTitle", "");
                            intent.putExtra("Desc", "");
                            intent.putExtra("Title", bean.getTitle());
                            context.startActivity(intent);
                        }
                    });
                } else if (count2 == 3) {
                    userViewHolder.frmFiles6.setVisibility(View.GONE);
                    userViewHolder.frmFiles4.setVisibility(View.GONE);
                    userViewHolder.frmFiles1.setVisibility(View.GONE);
                    userViewHolder.frmFiles5.setVisibility(View.GONE);
                    userViewHolder.frmFiles2.setVisibility(View.GONE);
                    userViewHolder.frmFiles3.setVisibility(View.GONE);
                    userViewHolder.frmFiles.setVisibility(View.GONE);
                    userViewHolder.frmFiles7.setVisibility(View.VISIBLE);
                    String yturl = getYoutubeVideoIdFromUrl(str[0]);
                    // Each of the three thumbnails takes its id from the matching file_list entry,
                    // in order.
                    Picasso.with(context).load("https://img.youtube.com/vi/" + yturl + "/0.jpg").placeholder(R.drawable.ic_common).into(userViewHolder.ytThumbnail2);
                    yturl = getYoutubeVideoIdFromUrl(str[1]);
                    Picasso.with(context).load("https://img.youtube.com/vi/" + yturl + "/0.jpg").placeholder(R.drawable.ic_common).into(userViewHolder.ytThumbnail3);
                    yturl = getYoutubeVideoIdFromUrl(str[2]);
                    Picasso.with(context).load("https://img.youtube.com/vi/" + yturl + "/0.jpg").placeholder(R.drawable.ic_common).into(userViewHolder.ytThumbnail4);
                    userViewHolder.ytThumbnail2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, StudytubeYoutubePlayerActivity.class);
                            intent.putExtra("video_id", getYoutubeVideoIdFromUrl(str[0]));
                            intent.putExtra("VTitle", "");
                            intent.putExtra("Desc", "");
                            intent.putExtra("Title", bean.getTitle());
                            context.startActivity(intent);
                        }
                    });
                    userViewHolder.ytThumbnail3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, StudytubeYoutubePlayerActivity.class);
                            intent.putExtra("video_id", getYoutubeVideoIdFromUrl(str[1]));
                            intent.putExtra("VTitle", "");
                            intent.putExtra("Desc", "");
                            intent.putExtra("Title", bean.getTitle());
                            context.startActivity(intent);
                        }
                    });
                    userViewHolder.ytThumbnail4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, StudytubeYoutubePlayerActivity.class);
                            intent.putExtra("video_id", getYoutubeVideoIdFromUrl(str[2]));
                            intent.putExtra("VTitle", "");
                            intent.putExtra("Desc", "");
                            intent.putExtra("Title", bean.getTitle());
                            context.startActivity(intent);
                        }
                    });

                } else {
                    // Counts other than 1 and 3 show the generic grid of file entries instead of
                    // thumbnails.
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
            // default_user serves both as the placeholder and as the image shown if the avatar
            // fails to load.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.default_user);
            options.error(R.drawable.default_user);
            Glide.with(context).setDefaultRequestOptions(options).load(bean.getPost_by_image()).thumbnail(Glide.with(context).load(R.drawable.blur_image)).into(userViewHolder.ivImage);
            // Both comment views open the comment screen in AllMainActivity with the post id, the
            // comment count at bind time and the bound position.
            userViewHolder.lnrComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ((AllMainActivity) context).filterDataCommnet(bean.getPost_id(), bean.getTotal_comment(), position);

                }
            });
            userViewHolder.lnrccomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ((AllMainActivity) context).filterDataCommnet(bean.getPost_id(), bean.getTotal_comment(), position);

                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The loading row only needs its spinner to be indeterminate.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * For short links (any URL containing "youtu.be", case-insensitive) the id is everything after
     * the last "/", so a trailing query string stays attached. Otherwise the regex takes the
     * characters after watch?v=, /videos/ or embed/ up to the first #, & or ?; for example
     * watch?v=abc123&t=5 gives abc123. Returns null when neither form matches.
     */
    public String getYoutubeVideoIdFromUrl(String inUrl) {
        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1);
        }

        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * Shows rvFiles, which the holder set up as a two-column grid, hides rvFilesNew, and builds a
     * new DisplayFilesAdapter on every bind.
     */
    private void updateData(RecyclerView rvFilesNew, RecyclerView rv, SDPBean bean) {
        rvFilesNew.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
        rv.setAdapter(new DisplayFilesAdapter(context, bean.getFileList(), bean.getType(), bean.getTitle()));
    }

    /**
     * Shows the single-column rvFilesNew with DisplayFilesNewAdapter unless file_count is the
     * string "0", in which case both lists are hidden.
     */
    private void updateDataNew(RecyclerView rvFilesNew, RecyclerView rv, SDPBean bean) {
        if (!bean.getFile_count().equals("0")) {
            rvFilesNew.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            rvFilesNew.setAdapter(new DisplayFilesNewAdapter(context, bean.getFileList(), bean.getType(), bean.getTitle()));
        } else {
            rvFilesNew.setVisibility(View.GONE);
            rv.setVisibility(View.GONE);
        }
    }

    /**
     * Same as updateDataNew, but the single-column list gets DisplayAudioNewAdapter.
     */
    private void updateDataAudioNew(RecyclerView rvFilesNew, RecyclerView rv, SDPBean bean) {
        if (!bean.getFile_count().equals("0")) {
            rvFilesNew.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            rvFilesNew.setAdapter(new DisplayAudioNewAdapter(context, bean.getFileList(), bean.getType(), bean.getTitle()));
        } else {
            rvFilesNew.setVisibility(View.GONE);
            rv.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called after each load-more page is added; until then the scroll listener never
     * calls onLoadMore again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        if (this.data != null && this.data.size() > 0) {
            return this.data.size();
        } else {
            return 0;
        }

    }

    /**
     * Holds every view of item_home and wires the click listeners that do not depend on the bound
     * post. Those listeners read the post through getAdapterPosition at click time, so they follow
     * whatever item the holder currently shows.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        AdView adView;
        LinearLayoutManager linearLayoutManager;
        TextView tvPostUpload, tvName, tvComm, tvTlike, tvTitle, tvDesc, tvLike, tvPostDate, tvMore, tvLess, tvNoMore;
        ImageView ivPrev, ivNext, icLikec;
        LinearLayout lnrShow, lnrLike, lnrccomment, lnrLikeVIew, lnrLiked, frmFiles, frmFiles1, frmFiles7, frmFiles2, frmFiles3, frmFiles4, frmFiles5, frmFiles6, linear, lnrShare, lnrComment, lnrFavorite;
        LikeButton likeButton, icFavorite;

        RecyclerView rvFiles, rvFilesNew;
        ImageView ivImage, ivImage2, ivImage3, ivImage4, ivImage5, ivImage6, ivImage11, ivLiked, ivLike, ivFiles, ivFiles1, ivFiles2, ivFiles3;
        TextView tvcCom, tvNameF1, tvNameF2, tvNameF3, tvNameF4;
        YouTubeThumbnailView ytThumbnail1, ytThumbnail2, ytThumbnail3, ytThumbnail4;
        LinearLayout lnrShare1, lnrShare2, lnrShare3, lnrShare4;

        public UserViewHolder(View itemView) {
            super(itemView);
            frmFiles6 = itemView.findViewById(R.id.frmFiles6);
            frmFiles7 = itemView.findViewById(R.id.frmFiles7);
            ytThumbnail1 = itemView.findViewById(R.id.ytThumbnail1);
            ytThumbnail2 = itemView.findViewById(R.id.ytThumbnail2);
            ytThumbnail3 = itemView.findViewById(R.id.ytThumbnail3);
            ytThumbnail4 = itemView.findViewById(R.id.ytThumbnail4);
            tvNoMore = itemView.findViewById(R.id.tvNoMore);
            tvNameF1 = itemView.findViewById(R.id.tvNameF1);
            tvNameF2 = itemView.findViewById(R.id.tvNameF2);
            tvNameF3 = itemView.findViewById(R.id.tvNameF3);
            tvNameF4 = itemView.findViewById(R.id.tvNameF4);
            ivFiles = itemView.findViewById(R.id.ivFiles);
            ivFiles1 = itemView.findViewById(R.id.ivFiles1);
            ivFiles2 = itemView.findViewById(R.id.ivFiles2);
            ivFiles3 = itemView.findViewById(R.id.ivFiles3);
            frmFiles5 = itemView.findViewById(R.id.frmFiles5);
            frmFiles4 = itemView.findViewById(R.id.frmFiles4);
            lnrShare1 = itemView.findViewById(R.id.lnrShare1);
            lnrShare2 = itemView.findViewById(R.id.lnrShare2);
            lnrShare3 = itemView.findViewById(R.id.lnrShare3);
            lnrShare4 = itemView.findViewById(R.id.lnrShare4);
            likeButton = itemView.findViewById(R.id.star_button);
            icFavorite = itemView.findViewById(R.id.icFavorite);
            tvPostUpload = itemView.findViewById(R.id.tvPostUpload);
            tvName = itemView.findViewById(R.id.tvName);
            tvComm = itemView.findViewById(R.id.tvComm);
            tvcCom = itemView.findViewById(R.id.tvcCom);
            tvTlike = itemView.findViewById(R.id.tvTlike);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            icLikec = itemView.findViewById(R.id.icLikec);
            tvLike = itemView.findViewById(R.id.tvLike);
            tvPostDate = itemView.findViewById(R.id.tvPostDate);
            tvMore = itemView.findViewById(R.id.tvMore);
            tvLess = itemView.findViewById(R.id.tvLess);
            ivImage = itemView.findViewById(R.id.ivImage);
            ivImage11 = itemView.findViewById(R.id.ivImage11);
            ivImage2 = itemView.findViewById(R.id.ivImage2);
            ivImage3 = itemView.findViewById(R.id.ivImage3);
            ivImage4 = itemView.findViewById(R.id.ivImage4);
            ivImage5 = itemView.findViewById(R.id.ivImage5);
            ivImage6 = itemView.findViewById(R.id.ivImage6);
            frmFiles3 = itemView.findViewById(R.id.frmFiles3);
            frmFiles2 = itemView.findViewById(R.id.frmFiles2);
            frmFiles1 = itemView.findViewById(R.id.frmFiles1);
            lnrFavorite = itemView.findViewById(R.id.lnrFavorite);
            // The favourite row is forced visible for every post.
            lnrFavorite.setVisibility(View.VISIBLE);
            lnrLikeVIew = itemView.findViewById(R.id.lnrLikeVIew);
            lnrComment = itemView.findViewById(R.id.lnrComment);
            lnrShare = itemView.findViewById(R.id.lnrShare);
            linear = itemView.findViewById(com.payumoney.sdkui.R.id.linear);
            lnrLike = itemView.findViewById(R.id.lnrLike);
            frmFiles = itemView.findViewById(R.id.frmFiles);
            lnrccomment = itemView.findViewById(R.id.lnrccomment);
            rvFiles = itemView.findViewById(R.id.rvFiles);
            rvFilesNew = itemView.findViewById(R.id.rvFilesNew);
            adView = itemView.findViewById(R.id.adView);
            // rvFiles gets two columns for image and video grids; rvFilesNew gets one column for
            // document and audio lists.
            GridLayoutManager grid = new GridLayoutManager(context, 2);
            GridLayoutManager gridNew = new GridLayoutManager(context, 1);
            rvFiles.setLayoutManager(grid);
            rvFilesNew.setLayoutManager(gridNew);
            // Tints icLikec opaque white.
            icLikec.setColorFilter(Color.argb(255, 255, 255, 255));
            // Each image opens GalleryViewActivity with the whole file list and a string start
            // index giving that image's place in the post. First images pass "0", second images
            // "1", and the third image of the three-image frame "2".
            ivImage11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ArrayList<String> list = new ArrayList<>();
                    list.addAll(data.get(getAdapterPosition()).getFileList());
                    Intent in = new Intent(context, GalleryViewActivity.class);
                    in.putStringArrayListExtra("list", list);
                    in.putExtra("pos", "0");
                    context.startActivity(in);
                }
            });
            ivImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ArrayList<String> list = new ArrayList<>();
                    list.addAll(data.get(getAdapterPosition()).getFileList());
                    Intent in = new Intent(context, GalleryViewActivity.class);
                    in.putStringArrayListExtra("list", list);
                    in.putExtra("pos", "0");
                    context.startActivity(in);
                }
            });
            ivImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ArrayList<String> list = new ArrayList<>();
                    list.addAll(data.get(getAdapterPosition()).getFileList());
                    Intent in = new Intent(context, GalleryViewActivity.class);
                    in.putStringArrayListExtra("list", list);
                    in.putExtra("pos", "1");
                    context.startActivity(in);
                }
            });
            ivImage4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ArrayList<String> list = new ArrayList<>();
                    list.addAll(data.get(getAdapterPosition()).getFileList());
                    Intent in = new Intent(context, GalleryViewActivity.class);
                    in.putStringArrayListExtra("list", list);
                    in.putExtra("pos", "0");
                    context.startActivity(in);
                }
            });
            ivImage5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ArrayList<String> list = new ArrayList<>();
                    list.addAll(data.get(getAdapterPosition()).getFileList());
                    Intent in = new Intent(context, GalleryViewActivity.class);
                    in.putStringArrayListExtra("list", list);
                    in.putExtra("pos", "1");
                    context.startActivity(in);
                }
            });
            ivImage6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ArrayList<String> list = new ArrayList<>();
                    list.addAll(data.get(getAdapterPosition()).getFileList());
                    Intent in = new Intent(context, GalleryViewActivity.class);
                    in.putStringArrayListExtra("list", list);
                    in.putExtra("pos", "2");
                    context.startActivity(in);
                }
            });

            // Same likers-list rule as the tvLike tap: the list opens only when the count is not
            // "0".
            lnrLikeVIew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!data.get(getAdapterPosition()).getTotal_like().equals("0")) {
                        ((AllMainActivity) context).filterData(data.get(getAdapterPosition()).getPost_id());
                    } else {
                        Toast.makeText(context, "Not any like", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Copies title, description and type into the adapter fields first, since
            // openDocument, the share intents and later download callbacks read them from there.
            lnrShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String s = data.get(getAdapterPosition()).getFile_list();
                    final String ss = s.replace(",", "\n");
                    title = data.get(getAdapterPosition()).getTitle();
                    msg = data.get(getAdapterPosition()).getDesc();
                    type = data.get(getAdapterPosition()).getType();
                    if (data.get(getAdapterPosition()).getType().equals("i")) {
                        uris = new ArrayList<Uri>();
                        String str[] = s.split(",");

                        // With one file, the commas are stripped and the last path segment names
                        // the local file. A copy already on disk is shared at once through
                        // openDocument; otherwise the file is downloaded in "s" mode and shared
                        // when the task finishes.
                        if (str.length == 1) {
                            if (new ConnectionDetector(context).isConnectingToInternet()) {
                                String str1 = s.replace(",", "");
                                String str2[] = str1.split("/");
                                String docName = str2[str2.length - 1];
                                if (checkFile(docName, "i")) {
                                    File folder = Webservice.createFolders(context, "i");
                                    openDocument(folder + "/" + docName);
                                } else {
                                    new DownloadFileFromURL("s").execute(str1);
                                }
                            } else {

                                new InternetDialog(context).internetConnection();
                            }
                        } else {
                            if (new ConnectionDetector(context).isConnectingToInternet()) {
                                // Files already on disk are appended to uris at once through
                                // openDocument1. Each missing file starts its own "m" download,
                                // which appends its URI only after it completes.
                                for (int i = 0; i < str.length; i++) {
                                    String str1 = str[i];
                                    String str2[] = str1.split("/");
                                    String docName = str2[str2.length - 1];
                                    if (checkFile(docName, "i")) {
                                        File folder = Webservice.createFolders(context, "i");
                                        openDocument1(folder + "/" + docName);
                                    } else {
                                        new DownloadFileFromURL("m").execute(str1);
                                    }

                                }

                            } else {

                                new InternetDialog(context).internetConnection();
                            }

                            // At this point uris holds only files that were already on disk; when
                            // it has any, they are sent immediately. The Snackbar's Share action
                            // instead reads uris when tapped, so files whose downloads finished by
                            // then are included.
                            if (uris.size() > 0) {
                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND_MULTIPLE);
                                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                share.putExtra(Intent.EXTRA_TEXT, Webservice.College_Name + "\nPost Name:-" + title + "\nDescription:-" + msg + "\nDownload App from this link :- https://play.google.com/store/apps/details?id=" + context.getPackageName());
                                share.setType("*/*");
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.share_file)));
                            } else {
                                // its possible that writing to disk is going on for the images the user attempts to share when he clicks it
                                final Snackbar snakbar = Snackbar.make(linear, "Share file after downloading complete", Snackbar.LENGTH_LONG);
                                snakbar.setAction("Share", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // share intent
                                        Intent share = new Intent();
                                        share.setAction(Intent.ACTION_SEND_MULTIPLE);
                                        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                        share.putExtra(Intent.EXTRA_TEXT, Webservice.College_Name + "\nPost Name:-" + title + "\nDescription:-" + msg + "\nDownload App from this link :- https://play.google.com/store/apps/details?id=" + context.getPackageName());
                                        share.setType("*/*");
                                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.share_file)));
                                        snakbar.dismiss();
                                    }
                                });
                                snakbar.show();
                            }
                        }
                    } else if (data.get(getAdapterPosition()).getType().equals("d")) {
                        // Same flow as images but using the "d" folder. Here the connection check
                        // runs once per file inside the loop, so an offline device shows one
                        // dialog per file.
                        uris = new ArrayList<Uri>();
                        String str[] = s.split(",");

                        if (str.length == 1) {
                            if (new ConnectionDetector(context).isConnectingToInternet()) {
                                String str1 = s.replace(",", "");
                                String str2[] = str1.split("/");
                                String docName = str2[str2.length - 1];
                                if (checkFile(docName, "d")) {
                                    File folder = Webservice.createFolders(context, "d");
                                    openDocument(folder + "/" + docName);
                                } else {
                                    new DownloadFileFromURL("s").execute(str1);
                                }
                            } else {

                                new InternetDialog(context).internetConnection();
                            }
                        } else {

                            for (int i = 0; i < str.length; i++) {
                                if (new ConnectionDetector(context).isConnectingToInternet()) {
                                    String str1 = str[i];
                                    String str2[] = str1.split("/");
                                    String docName = str2[str2.length - 1];
                                    if (checkFile(docName, "d")) {
                                        File folder = Webservice.createFolders(context, "d");
                                        openDocument1(folder + "/" + docName);
                                    } else {
                                        new DownloadFileFromURL("m").execute(str1);
                                    }
                                } else {
                                    new InternetDialog(context).internetConnection();
                                }
                            }
                            if (uris.size() > 0) {
                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND_MULTIPLE);
                                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                share.putExtra(Intent.EXTRA_TEXT, Webservice.College_Name + "\nPost Name:-" + title + "\nDescription:-" + msg + "\nDownload App from this link :- https://play.google.com/store/apps/details?id=" + context.getPackageName());
                                share.setType("*/*");
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.share_file)));
                            } else {
                                // its possible that writing to disk is going on for the docs the user attempts to share when he clicks it
                                final Snackbar snakbar = Snackbar.make(linear, "Share file after downloading complete", Snackbar.LENGTH_LONG);
                                snakbar.setAction("Share", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // share intent
                                        Intent share = new Intent();
                                        share.setAction(Intent.ACTION_SEND_MULTIPLE);
                                        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                        share.putExtra(Intent.EXTRA_TEXT, Webservice.College_Name + "\nPost Name:-" + title + "\nDescription:-" + msg + "\nDownload App from this link :- https://play.google.com/store/apps/details?id=" + context.getPackageName());
                                        share.setType("*/*");
                                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.share_file)));
                                        snakbar.dismiss();
                                    }
                                });
                                snakbar.show();
                            }
                        }
                    } else if (type.equals("t")) {
                        // Shares only the text: college name, post name, description and the store
                        // link.
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_TEXT, Webservice.College_Name + "\nPost Name:-" + title + "\nDescription:-" + msg + "\nDownload App from this link :- https://play.google.com/store/apps/details?id=" + context.getPackageName());
                        i.setType("text/plain");
                        context.startActivity(i);
                    } else {
                        // Other types share the text plus the raw file list, one URL per line.
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_TEXT, Webservice.College_Name + "\nPost Name:-" + title + "\nDescription:-" + msg + "\nFiles:-" + ss + "\nDownload App from this link :-  https://play.google.com/store/apps/details?id=" + context.getPackageName());
                        i.setType("text/plain");
                        context.startActivity(i);
                    }
                }
            });
        }
    }

    /**
     * Sends the like request; execute expects the user id first and the post id second. Like and
     * unlike send the same call, with type fixed to "s".
     */
    private class displayPostLike extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... strings) {
            String NAMESPACE = Webservice.NAMESPACE;
            String METHOD_NAME = Webservice.insertPostLike;
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            String token = Webservice.Token;
            request.addProperty("token", token);
            request.addProperty("post_id", strings[1]);
            request.addProperty("user_id", strings[0]);
            request.addProperty("type", "s");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet set to true makes ksoap2 build the envelope in the style .NET SOAP services
            // expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(Webservice.URL);
            try {
                // Network and parse errors are only logged and the task carries on; getResponse
                // then yields nothing usable and res stays null.
                transport.call(Webservice.NAMESPACE + Webservice.insertPostLike, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String res = null;
            if (response != null)
                res = response.toString();
            // The transport is reset and disconnected after the response is read; a failed
            // disconnect is only logged.
            transport.reset();
            try {
                transport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            // A null or "[]" result opens a validation dialog. Any other reply is parsed as JSON
            // with a Success field, and parse failures are only logged.
            if (s == null || s.equals("[]")) {
                new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), context.getResources().getString(R.string.blank_array));
            } else {
                try {
                    JSONObject jResponse = new JSONObject(s);
                    String Success = jResponse.getString("Success");
                    if (Success.equals("0")) {

                    } else {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(s);
        }
    } // displayPostLikeAsyncTask


    /**
     * Shows a no-title dialog with the post name and the description rendered as HTML. Share sends
     * the rendered plain text and closes the dialog; the back row and Cancel only close it.
     */
    private void openMoreDialog(String desc, final String postname) {
        MoreDialog = new Dialog(context);
        MoreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MoreDialog.setCancelable(true);
        MoreDialog.setContentView(R.layout.custom_readmore);
        TextView tvCancel = MoreDialog.findViewById(R.id.tvCancel);
        final TextView tvDesc = MoreDialog.findViewById(R.id.tvDesc);
        final TextView tvShare = MoreDialog.findViewById(R.id.tvShare);
        TextView tvTitle = MoreDialog.findViewById(R.id.tvTitle);
        final LinearLayout lnrBack = MoreDialog.findViewById(R.id.lnrBack);
        tvDesc.setText(Html.fromHtml(desc));
        tvTitle.setText(postname);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dd = tvDesc.getText().toString();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Post Name:-" + postname + " " + "\nPost Description:-" + dd);
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
                MoreDialog.dismiss();
            }
        });
        lnrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreDialog.dismiss();
            }
        });
        MoreDialog.show();
    }

    /**
     * Holder for the progress layout used by null entries.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Same request shape as displayPostLike, but it calls insertFavouritePost and sends no type
     * property; favourite and unfavourite send the same request.
     */
    private class displayPostFavorite extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... strings) {
            String NAMESPACE = Webservice.NAMESPACE;
            String METHOD_NAME = Webservice.insertFavouritePost;
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            String token = Webservice.Token ;
            request.addProperty("token", token);
            request.addProperty("post_id", strings[1]);
            request.addProperty("user_id", strings[0]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(Webservice.URL);
            try {
                transport.call(Webservice.NAMESPACE + Webservice.insertFavouritePost, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String res = null;
            if (response != null)
                res = response.toString();
            transport.reset();
            try {
                transport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            if (s == null || s.equals("[]")) {
                new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), context.getResources().getString(R.string.blank_array));
            } else {
                try {
                    JSONObject jResponse = new JSONObject(s);
                    String Success = jResponse.getString("Success");
                    if (Success.equals("0")) {

                    } else {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(s);
        }
    } // displayPostFavoriteAsyncTask

    public void openDocument(String str2) {
        // Get URI of file
        File file = new File(str2);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.parse("file://" + file.getAbsolutePath());
        }

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, Webservice.College_Name + "\nPost Name:-" + title + "\nDescription:-" + msg + "\nDownload App from this link :- https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // Type "d" posts are shared with any MIME type, every other type as an image.
        share.setType(type.equals("d") ? "*/*" : "image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(share);
    }

    /**
     * Builds the URI the same way as openDocument but only appends it to uris. uris must be
     * non-null, so this runs only after a share tap has created the list.
     */
    public void openDocument1(String str2) {
        File file = new File(str2);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.parse("file://" + file.getAbsolutePath());
        }
        uris.add(uri);
    }


    /**
     * Background Async Task to download file
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {
        /**
         * Non-cancelable dialog shown for the whole download and dismissed in onPostExecute.
         */
        private ProgressDialog p;
        /**
         * Share mode: "s", compared case-insensitively, opens the file on its own through
         * openDocument; any other value adds it to uris through openDocument1.
         */
        private String s;

        public DownloadFileFromURL(String s1) {
            s = s1;
        }

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p = new ProgressDialog(context);
            p.setMessage("Downloading 0%");
            p.setIndeterminate(false);
            p.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            p.setCancelable(false);
            p.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            //Set progress percentage
            super.onProgressUpdate(values);

            // Shows the percentage passed to publishProgress as the dialog message.
            p.setMessage("Downloading " + ""
                    + values[0] + "%");
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            String str2[] = f_url[0].split("/");
            String docName = str2[str2.length - 1];
            File folder;
            // Only .jpg, .png and .gif endings in all-lower or all-upper case go to the "i"
            // folder; every other name, mixed-case endings such as .Jpg included, goes to "d".
            if (docName.endsWith(".JPG") || docName.endsWith(".jpg")) {
                folder = Webservice.createFolders(context, "i");
            } else if (docName.endsWith(".png") || docName.endsWith(".PNG")) {
                folder = Webservice.createFolders(context, "i");
            } else if (docName.endsWith(".GIF") || docName.endsWith(".gif")) {
                folder = Webservice.createFolders(context, "i");
            } else {
                folder = Webservice.createFolders(context, "d");
            }
            // Any exception in this block removes the partial file and returns null, so
            // onPostExecute only passes on a fully written file.
            try {
                System.out.println("Downloading");
                // file_list keeps raw spaces (e.g. "4_Fee Circular.pdf"); they are sent as %20,
                // while docName above keeps the space.
                URL url = new URL(f_url[0].replaceAll(" ", "%20"));
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);

                // Output stream to write file
                OutputStream output = null;
                // The nested finally blocks close output and then input even when a write fails,
                // and input is still closed if closing output throws.
                try {
                    output = new FileOutputStream(folder + "/" + docName);

                    byte data[] = new byte[1024];

                    long total = 0;

                    // Example: for a 2048-byte file, after the first 1024-byte read total is 1024
                    // and the dialog shows 1024 * 100 / 2048 = 50%.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }
                    output.flush();
                } finally {
                    try {
                        if (output != null) output.close();
                    } finally {
                        input.close();
                    }
                }
            } catch (Exception e) {
                new File(folder + "/" + docName).delete();
                return null;
            }

            // The full local path returned here is the value onPostExecute shares.
            return folder + "/" + docName;

        }
        @Override
        protected void onPostExecute(String file_url) {
            // The dialog is dismissed before the null check, so a failed download does not leave
            // it on screen; a failure then ends without a message.
            p.dismiss();
            if (file_url == null) {
                return;
            }
            if (s.equalsIgnoreCase("s")) {
                openDocument(file_url);
            } else {
                openDocument1(file_url);
            }
        }
    }

    /**
     * Checks whether the name already exists in a local folder: flag "d" selects the document
     * folder and any other flag the image folder. Only existence is tested, not size or content.
     */
    private boolean checkFile(String filename, String flag) {
        File folder;
        if (flag.equals("d")) {
            folder = Webservice.createFolders(context, "d");
        } else {
            folder = Webservice.createFolders(context, "i");
        }
        File file = new File(folder + "/" + filename);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }
}
