/*
 * Feeds a RecyclerView with post cards built from a list of SDPBean, showing a progress footer
 * wherever the list holds a null entry. The constructor adds a scroll listener that calls the
 * OnLoadMoreListener as the user nears the end. The isLoading flag then blocks further calls until
 * setLoaded is called. Binding fills a UserViewHolder from the bean and wires per-card listeners.
 * A like or unlike tap updates the count locally and starts a displayPostLike task that posts to
 * the SOAP service; if the reply's Success value is "0", the task asks Webservice to refresh.
 * Comment and like-list taps cast the context to MainActivity, so the adapter must be created from
 * that activity.
 */
package com.ixdatix.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.bean.SDPBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.MainActivity;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;

import java.io.IOException;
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

public class DisplaySDPAdapterAdmin extends RecyclerView.Adapter{
    /**
     * Holds the Activity passed to the constructor; it is used for inflation, resources, dialogs,
     * sounds and starting share intents.
     */
    private Context context;

    private List<SDPBean> data;

    private Dialog MoreDialog;

    /**
     * Shared by every card; each new like sound releases the previous player first, so the adapter
     * holds at most one player at a time.
     */
    MediaPlayer mp;

    private ConnectionDetector detector;
    private LoginPreference loginPreference;

    private Fragment fragment;


    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private OnLoadMoreListener onLoadMoreListener;

    private boolean isLoading;
    /**
     * Number of items from the end at which the next page is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Refreshed on every scroll event and compared by the load-more check in the scroll listener.
     */
    private int lastVisibleItem, totalItemCount;

    public DisplaySDPAdapterAdmin(RecyclerView recyclerView, Activity activity, List<SDPBean> data) {
        this.context = activity;
        this.data = data;

        loginPreference= new LoginPreference(context);
        detector= new ConnectionDetector(context);

        // The layout manager must already be set and must be a LinearLayoutManager
        // (GridLayoutManager also qualifies) before this adapter is built, or the cast or the
        // first scroll fails.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 20 items and the last visible position at 15, 20 <= 15 + 5, so
                // loading is triggered. The flag is set even when no listener is registered, which
                // stops further triggers until setLoaded.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

    /**
     * Collapses or expands a TextView and appends a clickable label. The first call saves the full
     * text in the view's tag, and every toggle restores the text from there. The cut needs line
     * positions, which exist only after layout, so the work is deferred to a one-shot global
     * layout listener.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // Removes itself so the truncation runs once per call and does not loop when
                // setText causes another layout pass.
                obs.removeGlobalOnLayoutListener(this);
                String text;
                int lineEndIndex;
                if (maxLine == 0) {
                    lineEndIndex = tv.getLayout().getLineEnd(0);
                    // Keeps the first line minus room for the label. Example: the line ends at 40
                    // and the label is "More" (4 chars), so chars 0 to 36 are kept (end index 37),
                    // then " More" is appended.
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                } else {
                    // Covers negative maxLine and short texts: the whole laid-out text is kept and
                    // the label follows it.
                    lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                }
                tv.setText(text);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                // The plain string is reparsed as HTML, so markup in the saved text is rendered,
                // and then the label is made clickable.
                tv.setText(
                        addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,
                                viewMore), TextView.BufferType.SPANNABLE);
            }
        });

    }

    /**
     * Finds the label by searching the rendered text and spans its first occurrence. If the label
     * text is absent, the builder is returned without a span.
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
                    // Restores the full original text saved in the tag by makeTextViewResizable
                    // before re-truncating.
                    tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                    tv.invalidate();
                    // Toggles the mode: a "More" label re-runs with no line limit and a "Less"
                    // label, and a "Less" label collapses back to three lines with "More".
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
     * The listener is called from the scroll callback; the caller must append data and call
     * setLoaded afterwards.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public List<SDPBean> getData() {
        return data;
    }


    // A null entry marks the loading footer
    @Override
    public int getItemViewType(int position) {
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only these two types, so the null return is not reached through
        // that path.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(context).inflate(R.layout.progressbar, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UserViewHolder) {
            final UserViewHolder userViewHolder = (UserViewHolder) holder;
            final SDPBean bean = data.get(position);

            // A like value of "0" means not liked; any other value is treated as liked.
            if(bean.getLike().equals("0"))
            {
                userViewHolder.likeButton.setLiked(false);
                userViewHolder.tvTlike.setText(bean.getTotal_like());
                userViewHolder.tvLike.setText(context.getResources().getString(R.string.like));

            }
            else
            {
                userViewHolder.tvTlike.setText(bean.getTotal_like());
                userViewHolder.likeButton.setLiked(true);
                userViewHolder.tvLike.setText(context.getResources().getString(R.string.liked));

            }

            // The listener captures this bind's position and bean. data.get(position) returns the
            // same bean object, so the counter updates and the displayed count stay in step.
            userViewHolder.likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    if (mp != null) {
                        mp.release();
                    }
                    // Plays a tap sound through the shared player, after releasing the previous
                    // one above.
                    mp = MediaPlayer.create(context, R.raw.facebook_popup);
                    mp.start();
                    userViewHolder.tvLike.setText(context.getResources().getString(R.string.liked));

                    String emp_id = loginPreference.getEmp_id();

                    if (detector.isConnectingToInternet()) {
                        // The task gets the user id first and the post id second, matching
                        // params[0] and params[1] in doInBackground.
                        new displayPostLike().execute(emp_id, bean.getPost_id());
                    } else {
                        new InternetDialog(context).internetConnection();
                    }

                    // The count is updated optimistically whether or not the request was sent.
                    // Example: "7" becomes "8", and like becomes "1".
                    int totalLIke = Integer.parseInt(bean.getTotal_like()) + 1;

                    data.get(position).setTotal_like(String.valueOf(totalLIke));
                    data.get(position).setLike(String.valueOf(1));

                    userViewHolder.tvTlike.setText(bean.getTotal_like());


                    likeButton.setLiked(true);
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    likeButton.setLiked(false);
                    userViewHolder.tvLike.setText(context.getResources().getString(R.string.like));

                    String emp_id = loginPreference.getEmp_id();

                    if (detector.isConnectingToInternet()) {
                        // Unliking sends exactly the same request as liking; the request carries
                        // no field that says which action was taken.
                        new displayPostLike().execute(emp_id, bean.getPost_id());
                    } else {
                        new InternetDialog(context).internetConnection();
                    }

                    // The mirror of the like path. Example: "8" becomes "7", and like becomes "0".
                    int totalLIke = Integer.parseInt(bean.getTotal_like()) - 1;

                    data.get(position).setTotal_like(String.valueOf(totalLIke));
                    data.get(position).setLike(String.valueOf(0));

                    userViewHolder.tvTlike.setText(bean.getTotal_like());


                }
            });

            // Uppercases only the first character. Example: "notice board" becomes "Notice board".
            String strName = bean.getTitle().substring(0, 1).toUpperCase() + bean.getTitle().substring(1);
            userViewHolder.tvTitle.setText(strName);

            userViewHolder.tvcCom.setText(bean.getTotal_comment());
            String s = "";
            int lenstr = bean.getDesc().length();
            // Reset to visible on each bind because recycled holders may carry INVISIBLE from an
            // empty-description card.
            userViewHolder.lnrShare.setVisibility(View.VISIBLE);
            // Both branches apply the same rule. An empty description hides the share row, keeping
            // its space. Under 150 chars the text is shown whole. Otherwise the first 150 chars
            // plus "..." are shown, so a 200-char description yields 153 chars.
            if (bean.getType().equals("t")) {

                if (bean.getDesc().isEmpty()) {
                    s = "";
                    userViewHolder.lnrShare.setVisibility(View.INVISIBLE);

                } else {

                    if (lenstr < 150) {
                        s = bean.getDesc();
                        userViewHolder.tvMore.setVisibility(View.GONE);
                    } else {
                        s = bean.getDesc().substring(0, 150);
                        s = s + "...";
                        userViewHolder.tvMore.setVisibility(View.VISIBLE);
                    }
                }


            } else {

                if (bean.getDesc().isEmpty()) {
                    s = "";
                    userViewHolder.lnrShare.setVisibility(View.INVISIBLE);

                } else {

                    if (lenstr < 150) {
                        s = bean.getDesc();
                        userViewHolder.tvMore.setVisibility(View.GONE);
                    } else {
                        s = bean.getDesc().substring(0, 150);
                        s = s + "...";
                        userViewHolder.tvMore.setVisibility(View.VISIBLE);
                    }
                }

            }
            userViewHolder.tvDesc.setText(Html.fromHtml(s));
            userViewHolder.tvMore.setText(context.getResources().getString(R.string.read_more));
            userViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The toggle compares the label with the literal "Read More", so it depends on
                    // R.string.read_more resolving to exactly that text. Any other value sends
                    // every click to the collapse branch.
                    if(userViewHolder.tvMore.getText().toString().equals("Read More"))
                    {
                        userViewHolder.tvMore.setText(context.getResources().getString(R.string.read_less));

                        String str=bean.getDesc();
                        userViewHolder.tvDesc.setText(Html.fromHtml(str));

                    }
                    else
                    {
                        userViewHolder.tvMore.setText(context.getResources().getString(R.string.read_more));
                        String s=bean.getDesc().substring(0,150);
                        s=s+"...";
                        userViewHolder.tvDesc.setText(Html.fromHtml(s));

                    }

                }
            });

            userViewHolder.tvLess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps the Less control back to More and shows the full description.
                    userViewHolder.tvLess.setVisibility(View.GONE);
                    userViewHolder.tvMore.setVisibility(View.VISIBLE);

                    String s = bean.getDesc().substring(0, 150);
                    s = s + "...";

                    userViewHolder.tvDesc.setText(Html.fromHtml(bean.getDesc()));


                }
            });


            userViewHolder.tvPostDate.setText(bean.getPost_date());


            // Text posts ("t") have no attachments; every other type rebuilds the two-column files
            // grid for this bean.
            if(bean.getType().equals("t"))
            {
                userViewHolder.frmFiles.setVisibility(View.GONE);
            }
            else
            {
                userViewHolder.frmFiles.setVisibility(View.VISIBLE);
                updateData(userViewHolder.rvFiles, bean);
            }


            // Picks the type icon: "i" image, "d" document, "t" text, and any other type code
            // falls through to the video icon.
            if (bean.getType().equals("t")) {
                userViewHolder.ivImage.setImageResource(R.drawable.ic_text);
            } else if (bean.getType().equals("i")) {
                userViewHolder.ivImage.setImageResource(R.drawable.ic_picture);
            } else if (bean.getType().equals("d")) {
                userViewHolder.ivImage.setImageResource(R.drawable.ic_doc);
            } else {
                userViewHolder.ivImage.setImageResource(R.drawable.ic_youtube);
            }



            // Both comment views open the same comment screen for this post and pass along the
            // current comment count.
            userViewHolder.lnrComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((MainActivity) context).filterDataCommnet(bean.getPost_id(),bean.getTotal_comment());

                }
            });

            userViewHolder.lnrccomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((MainActivity) context).filterDataCommnet(bean.getPost_id(),bean.getTotal_comment());

                }
            });





        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);



        }

    }


    /**
     * Creates a new DisplayFilesAdapter on each bind, so a recycled grid never shows the previous
     * card's files.
     */
    private void updateData(RecyclerView rvFiles, SDPBean bean) {

        DisplayFilesAdapter adapter = new DisplayFilesAdapter(context, bean.getFileList(),bean.getType(),bean.getTitle());
        rvFiles.setAdapter(adapter);


    }

    /**
     * Clears the flag set by the scroll listener; until this is called no further onLoadMore calls
     * happen.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        // A null or empty list both report zero items.
        if (data != null && data.size() > 0)
            return data.size();
        else return 0;
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Unlike the bind-time listeners, the listeners set here are attached once per holder and read
     * the item through getAdapterPosition at click time, so they follow the card the holder
     * currently shows.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        public LikeButton likeButton;
        public TextView tvName, tvComm, tvPostUpload, tvTitle, tvDesc, tvLike, tvPostDate, tvMore, tvLess, tvTlike, tvcCom;
        public ImageView ivImage, ivPrev, ivNext, ivLiked;
        public ImageView icLikec, ivLike;
        public LinearLayout lnrLike, lnrLiked, lnrLikeVIew, lnrShare, lnrComment, lnrCom, frmFiles,lnrccomment, lnrShow;
        public RecyclerView rvFiles;
        public LinearLayoutManager linearLayoutManager;

        public UserViewHolder(View view) {
            super(view);


            likeButton = (LikeButton) view.findViewById(R.id.star_button);


            tvName = (TextView) view.findViewById(R.id.tvName);
            tvPostUpload = (TextView) view.findViewById(R.id.tvPostUpload);
            tvComm = (TextView) view.findViewById(R.id.tvComm);
            tvcCom = (TextView) view.findViewById(R.id.tvcCom);
            tvTlike = (TextView) view.findViewById(R.id.tvTlike);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDesc = (TextView) view.findViewById(R.id.tvDesc);
            icLikec = (ImageView) view.findViewById(R.id.icLikec);
            tvLike = (TextView) view.findViewById(R.id.tvLike);
            tvPostDate = (TextView) view.findViewById(R.id.tvPostDate);
            tvMore = (TextView) view.findViewById(R.id.tvMore);
            tvLess = (TextView) view.findViewById(R.id.tvLess);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);
            lnrLikeVIew = (LinearLayout) view.findViewById(R.id.lnrLikeVIew);
            lnrComment = (LinearLayout) view.findViewById(R.id.lnrComment);
            lnrShare = (LinearLayout) view.findViewById(R.id.lnrShare);
            lnrLike = (LinearLayout) view.findViewById(R.id.lnrLike);
            frmFiles = (LinearLayout) view.findViewById(R.id.frmFiles);
            lnrccomment= (LinearLayout) view.findViewById(R.id.lnrccomment);
            rvFiles = (RecyclerView) view.findViewById(R.id.rvFiles);
            // Tints the comment icon opaque white.
            icLikec.setColorFilter(Color.argb(255, 255, 255, 255));

            // Two-column grid used by the attached-files list.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 2);



            lnrLikeVIew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the list of likers only when the stored count is not "0"; otherwise a
                    // toast is shown.
                    if (!data.get(getAdapterPosition()).getTotal_like().equals("0")) {
                        ((MainActivity) context).filterData(data.get(getAdapterPosition()).getPost_id());
                    } else {
                        Toast.makeText(context, "Not any like", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            rvFiles.setLayoutManager(linearLayoutManager);


            lnrShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the post's title and raw description as plain text through the system
                    // chooser.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Post Name:-" + data.get(getAdapterPosition()).getTitle() + "\nPost Description:-" + data.get(getAdapterPosition()).getDesc());
                    sendIntent.setType("text/plain");
                    context.startActivity(sendIntent);
                }
            });


        }


    }


    /**
     * Builds a titleless, cancelable dialog that shows msg rendered as HTML under title s. Sharing
     * from it sends the rendered description text, not the raw HTML. The dialog is kept in
     * MoreDialog so each button's listener can dismiss it.
     */
    private void openMoreDialog(final String msg, final String s) {

        MoreDialog = new Dialog(context);
        MoreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MoreDialog.setCancelable(true);
        MoreDialog.setContentView(R.layout.custom_readmore);


        TextView tvCancel = (TextView) MoreDialog.findViewById(R.id.tvCancel);
        final TextView tvDesc = (TextView) MoreDialog.findViewById(R.id.tvDesc);
        final TextView tvShare = (TextView) MoreDialog.findViewById(R.id.tvShare);
        final TextView tvTitle = (TextView) MoreDialog.findViewById(R.id.tvTitle);
        final LinearLayout lnrBack = (LinearLayout) MoreDialog.findViewById(R.id.lnrBack);


        tvDesc.setText(Html.fromHtml(msg));
        tvTitle.setText(s);

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = tvDesc.getText().toString();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Post Name:-" + s + "\nPost Description:-" + text);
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
     * Posts one like request in the background. It expects params[0] as the user id and params[1]
     * as the post id, then reports the outcome on the UI thread.
     */
    private  class displayPostLike extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            SoapObject Sorequest = new SoapObject(Webservice.NAMESPACE, Webservice.insertPostLike);

            // Sends an empty type, so the same payload goes out for both like and unlike taps.
            Sorequest.addProperty("token", Webservice.Token);
            Sorequest.addProperty("post_id", params[1]);
            Sorequest.addProperty("user_id", params[0]);
            Sorequest.addProperty("type", "");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            // Uses SOAP 1.1 with .NET-style encoding, which is what the service endpoint is called
            // with here.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Sorequest);
            SoapPrimitive response = null;

            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);

            // Transport and parse errors are only printed; control continues and the response read
            // below then yields null.
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.insertPostLike, envelope,
                        Webservice.CLOSE_CONNECTION);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            try {
                // Only a primitive response is accepted; a fault or any other response type is
                // caught and leaves res null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String res = null;
            if (response != null) {
                res = response.toString();
            }


            // Resets the transport and closes its connection whether or not the call succeeded.
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return res;
        }


        @Override
        protected void onPostExecute(String result) {

            // A null result, meaning a failure above, or an empty JSON array shows the
            // blank-result validation dialog instead of parsing.
            if (result != null && !result.equals("[]")) {

                try {

                    JSONObject jsonObject = new JSONObject(result);

                    // A reply without a Success key throws JSONException, which is printed and
                    // otherwise ignored.
                    String msg = jsonObject.getString("Success");

                    if(msg.equals("0"))
                    {
                        // A Success value of "0" triggers Webservice.updateLoader with the
                        // REFRESH_SELECT action; any other value does nothing.
                        Webservice.updateLoader(context,"com.ixdatix.spucommunicator.REFRESH_SELECT",true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title),context.getResources().getString(R.string.blank_array));
            }

            super.onPostExecute(result);
        }
    }


}
