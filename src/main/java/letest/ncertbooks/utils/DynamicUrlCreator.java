/*
 * Creates, shares and resolves Firebase Dynamic Links on top of BaseDynamicUrlCreator. For
 * outgoing shares, sharePdf and shareUpdatesArticleV1 put action_type and other params into a map
 * and call the inherited generate. Its callback gets a URL, which then opens an Android share
 * chooser; article shares first wrap a slug URL in a second short link. For incoming links,
 * onDeepLinkIntentFilter turns the activity's intent into a link plus its decoded extras
 * parameter, and openActivity dispatches on action_type. The only mutable field is
 * progressListener, set through addProgressListener.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.config.util.EncryptData;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.util.BaseDynamicUrlCreator;
import com.helper.util.BaseUtil;
import com.helper.util.Logger;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PDFDynamicShare;

import java.util.HashMap;
import java.util.Map;

import letest.ncertbooks.utils.pref.AppPreferences;

public class DynamicUrlCreator extends BaseDynamicUrlCreator {


    /**
     * ID equals AppConstant.ID, but CAT_ID is "catId", not AppConstant's "cat_id". Parameters
     * built here must be read back with these keys.
     */
    public static final String ID = "id";
    public static final String CAT_ID = "catId";
    public static final String TYPE_UPDATES_ARTICLE = "updates_article";
    /**
     * Stays null until addProgressListener is called. Both sharePdf callbacks check it before
     * stopping the progress bar.
     */
    private Response.Progress progressListener;

    public DynamicUrlCreator(Context context) {
        super(context);
    }

    @Override
    protected void onBuildDeepLink(Uri deepLink, int minVersionCode, Context context, DynamicUrlCallback listener) {
        // A null or empty prefix skips Firebase entirely and reports the error straight to
        // listener.onError.
        String uriPrefix = getDynamicUrl();
        if (!TextUtils.isEmpty(uriPrefix)) {
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(deepLink)
                    .setDomainUriPrefix(uriPrefix)
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder()
                                    .setMinimumVersion(minVersionCode)
                                    .build())
                    .buildShortLink()
                    .addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                        @Override
                        public void onComplete(Task<ShortDynamicLink> task) {
                            // Every check must pass before the result is used. Any failure,
                            // including a successful task with no short link, goes to onError
                            // wrapping task.getException(), which can itself be null.
                            if (task.isComplete() && task.isSuccessful() && task.getResult() != null && task.getResult().getShortLink() != null) {
                                listener.onDynamicUrlGenerate(task.getResult().getShortLink().toString());
                            } else
                                listener.onError(new Exception(task.getException()));
                        }
                    });
        } else {
            listener.onError(new Exception("Invalid Dynamic Url"));
        }
    }

    private String getPlayStoreLink() {
        // sharePdf shares this link when short-link generation fails. It is built from the running
        // app's package name.
        return "http://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    @Override
    protected void onDeepLinkIntentFilter(Activity activity) {
        // With no activity or intent there is nothing to resolve, and no callback fires.
        if (activity != null && activity.getIntent() != null) {
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(activity.getIntent())
                    .addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            // resultCallBack is inherited; when it is null, the resolved result is
                            // dropped.
                            if (resultCallBack != null) {
                                if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null) {
                                    // The extras query parameter carries an encoded payload. Its
                                    // form after EncryptData.decode is passed as the second
                                    // argument with the link.
                                    resultCallBack.onDynamicUrlResult(pendingDynamicLinkData.getLink(), EncryptData.decode(pendingDynamicLinkData.getLink().getQueryParameter("extras")));
                                } else
                                    resultCallBack.onError(new Exception("Invalid Dynamic Url"));
                            }
                        }
                    })
                    .addOnFailureListener(activity, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (resultCallBack != null)
                                resultCallBack.onError(e);
                        }
                    });
        }
    }

    /**
     * action_type "pdf" hands the URI and extras to PDFDynamicShare, and "updates_article" opens
     * the daily-updates screen for the id parameter. Other action values open nothing, but the
     * intent is still reset. Any exception is caught and printed.
     */
    public static void openActivity(Activity activity, Uri uri, String extraData) {
        try {

            // Checking the whole URI text for action_type guards the equals calls against a
            // missing parameter in the usual case. A remaining NullPointerException falls to the
            // catch.
            if (uri != null && uri.getQueryParameterNames() != null && uri.toString().contains("action_type")) {

                if (uri.getQueryParameter("action_type").equals("pdf")) {
                    PDFDynamicShare.open(activity, uri, extraData);
                } else if (uri.getQueryParameter("action_type").equals(TYPE_UPDATES_ARTICLE)) {
                    // contains(ID) finds the text "id" anywhere in the URI, for example inside a
                    // path, so the parameter can still be absent. Integer.parseInt(null) then
                    // throws NumberFormatException, which the catch absorbs.
                    if (uri.toString().contains(ID))
                        SupportUtil.openDailyUpdatesActivity(activity, Integer.parseInt(uri.getQueryParameter(ID)), 0);

                }
                if (activity != null) {
                    // With the intent replaced, a later getIntent() no longer carries this link,
                    // so it is not dispatched a second time.
                    activity.setIntent(new Intent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareMe(String url, Uri image) {
        if (BaseUtil.isValidUrl(url)) {
            Log.d(DynamicUrlCreator.class.getSimpleName(), url);
            String link = "\nChick here to open : \n" + url;
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, link);
            sendIntent.setType("text/plain");
            if (image != null) {
                sendIntent.putExtra(Intent.EXTRA_STREAM, image);
                sendIntent.setType("image/*");
            }
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(sendIntent, "Share With").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private void shareMeOld(String title, String url) {
        if (BaseUtil.isValidUrl(url)) {
            String link = "\nChick here to open : \n" + url;
            String desLink = title + "\n\n" + link;
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, desLink);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(sendIntent, "Share With"));
        }
    }

    /**
     * The message joins the title, the short slug link and the long URL. When isWhatsapp is true,
     * setPackage restricts the intent to the single package named in the code. Exceptions are
     * caught and printed.
     */
    private void shareMeWhatsApp(String title, String shortUrl, String url, boolean isWhatsapp) {
        try {
            if (BaseUtil.isValidUrl(url)) {
                String link = "\n\nDownLoad now: : \n" + url;
                String desLink = title + "\n\n" + shortUrl + link;
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, desLink);
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (isWhatsapp)
                    sendIntent.setPackage("com.whatsapp");
                context.startActivity(Intent.createChooser(sendIntent, "Share With"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void sharePdf(PDFModel pdfModel, int pageNo, @Nullable Uri image) {
        // The page number is stored on the model and the file path cleared before serialising, so
        // the link carries the page but no local path.
        pdfModel.setOpenPagePosition(pageNo);
        pdfModel.setFilePath(null);

        HashMap<String, String> params = new HashMap<>();
        params.put("action_type", "pdf");

        // The anonymous TypeToken subclass captures PDFModel as the type used to build the JSON.
        String json = BaseDynamicUrlCreator.toJson(pdfModel, new TypeToken<PDFModel>() {
        });
        generate(params, json, new DynamicUrlCallback() {
            @Override
            public void onDynamicUrlGenerate(String url) {
                if (progressListener != null)
                    progressListener.onStopProgressBar();
                shareMe(url, image);
            }

            @Override
            public void onError(Exception e) {
                if (progressListener != null)
                    progressListener.onStopProgressBar();
                Log.d(DynamicUrlCreator.class.getSimpleName(), "sharePdf:onError" + e.toString());

                // If generation fails, the store listing link is shared instead, so the user still
                // gets a share sheet.
                shareMe(getPlayStoreLink(), image);
            }
        });
    }

    public DynamicUrlCreator addProgressListener(Response.Progress progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    /**
     * Only View.VISIBLE shows the dialog; any other value, such as View.GONE, hides it.
     */
    private void showProgress(int visibility) {
        if (visibility == View.VISIBLE)
            BaseUtil.showDialog(context, "Processing, Please wait...", true);
        else
            BaseUtil.hideDialog();
    }

    /**
     * Shows a dialog and generates a link from the article params. On success, it builds a slug
     * URL from the same params and hands both to slugLinkShare. On error it only hides the dialog.
     * id and catId become strings through + "", so a null becomes the text "null".
     */
    public void shareUpdatesArticleV1(Activity activity, Integer id, Integer catId, String title, boolean isWhatsapp) {

        HashMap<String, String> param = new HashMap<>();
        param.put(DynamicUrlCreator.ID, id + "");
        param.put(DynamicUrlCreator.CAT_ID, catId + "");
        param.put("action_type", TYPE_UPDATES_ARTICLE);

        showProgress(View.VISIBLE);
        generate(param, new DynamicUrlCallback() {
            @Override
            public void onDynamicUrlGenerate(String url) {
                showProgress(View.GONE);
                Log.d(DynamicUrlCreator.class.getSimpleName(), "Url:" + url);
                slugLinkShare(activity, title, url, getSlugUrl(activity, param, id), isWhatsapp);
            }

            @Override
            public void onError(Exception e) {
                showProgress(View.GONE);
                Log.d(DynamicUrlCreator.class.getSimpleName(), "onError:" + e.toString());
            }
        });
    }

    /**
     * Example: if the stored prefix has path /a/ and id is 7, the parsed URI has segments a and 7.
     * Scheme, authority and those segments are copied, and then each param is appended as a query
     * parameter in HashMap iteration order, which is unspecified. Any query already on the prefix
     * is not copied.
     */
    private String getSlugUrl(Activity activity, HashMap<String, String> param, int id) {
        Uri uri = Uri.parse(AppPreferences.getUrlPrefixUpdateSlug(activity)+id);

        Uri.Builder builder = new Uri.Builder();
        builder.scheme(uri.getScheme())
                .authority(uri.getAuthority());

        for (String path : uri.getPathSegments()) {
            builder.appendPath(path);
        }
        for (Map.Entry<String, String> entry : param.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    public void slugLinkShare(Activity activity, String title, String url, String slugUrl, boolean isWhatsapp) {
        // Unlike onBuildDeepLink, this method does not test the domain prefix for emptiness and
        // sets no minimum version code.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(slugUrl))
                .setDomainUriPrefix(getDynamicUrl())
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder().build())
                .buildShortLink()
                .addOnCompleteListener(activity, task -> {
                    showProgress(View.GONE);
                    // On failure only an error is logged and nothing is shared. On success the
                    // short slug link and the long URL both go into the message.
                    if (task.isSuccessful()) {
                        Uri shortLink = task.getResult().getShortLink();
                        Logger.e("shortLink : " + shortLink);
                        shareMeWhatsApp(title, shortLink.toString(), url, isWhatsapp);
                    } else {
                        Logger.e("testingLinks : Error");
                    }
                });
    }
}
