/*
 * Loads images into an ImageView, mostly through the Glide-style builder returned by
 * ImageLoader.with or a caller-supplied GlideRequest, and through Picasso when only some corners
 * are to be rounded. Every method that does not simply delegate, except loadLocal, follows the
 * same order. It first returns quietly when EventUtil.isActive rejects the context cast to
 * Activity, then rejects an empty URL or null view, then builds one request and logs any exception
 * thrown while building it. Short overloads fill in defaults and hand off to fuller ones. The
 * class keeps no state; its constants fix the crossfade length, a 600 by 320 target size and the
 * values of the option argument.
 */
package com.fenretec.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class ImageLoader2 {

    /**
     * Crossfade length in milliseconds for DrawableTransitionOptions.withCrossFade; it is read
     * only by the fade branch of the seven-argument LoadRound.
     */
    public static final int FADEIN_TIME = 500;

    /**
     * HEIGHT and WIDTH are passed together to override, so those requests decode to 600 by 320
     * pixels whatever size the view measures; LoadCircle, the fade branch of LoadRound and
     * GDsLoadRound use them.
     */
    public static final int HEIGHT = 320;
    public static final int WIDTH = 600;

    /**
     * Values for the option argument of the seven-argument LoadRound. Only ANY_NONE is compared,
     * so ANY_FADEIN or any other nonzero value, for example 2, takes the crossfade branch.
     */
    public static final int ANY_NONE = 0;
    public static final int ANY_FADEIN = 1;

    /**
     * Receives one boolean per request: true from Glide's onResourceReady, false from
     * onLoadFailed, and false when the URL or view is rejected up front in the overloads that take
     * a listener; the Picasso paths take no listener.
     */
    public interface ImageLoadListener {
        public void onImageLoadResult(boolean isSuccess);
    }

    public static void LoadBlurGlide(Context context, String imgUrl, ImageView iv_image) {
        // The cast sits before the try, so a Context that is not an Activity throws
        // ClassCastException to the caller here and in every other method that casts.
        if (!EventUtil.isActive((Activity) context)) return;
        if (TextUtils.isEmpty(imgUrl) || iv_image == null) {
            Logger2.e("ImageLoader", "LoadCircle() imgUrl or iv_image is null : " + imgUrl);
            return;
        }
        try {
            // In this library the arguments are blur radius 12 and sampling 5, so the bitmap is
            // shrunk by a factor of 5 before blurring, which keeps the blur cheap.
            BlurTransformation blurTransformation = new BlurTransformation(12, 5);
            // MultiTransformation runs its parts in the order given, so the blur happens before
            // CenterCrop; bitmapTransform also replaces any crop Glide would otherwise derive from
            // the view's scale type.
            MultiTransformation multiTransformation = new MultiTransformation<>(blurTransformation, new com.bumptech.glide.load.resource.bitmap.CenterCrop());
            ImageLoader.with((Activity) context)
                    .load(imgUrl)
                    .apply(RequestOptions.bitmapTransform(multiTransformation))
                    .into(iv_image);
        } catch (Exception e) {
            Logger2.e("ImageLoader", e.getMessage());
        }
    }

    /**
     * Unlike the other loaders there is no activity check, empty check or try, so any exception
     * from the cast or the builder reaches the caller.
     */
    public static void loadLocal(Context context, ImageView ivLocal, int res) {
        ImageLoader.with((Activity) context)
                .load(res)
                .into(ivLocal);
    }

    /**
     * Defaults isFadeIn to true and passes no listener.
     */
    public static void Load(Context context, String imgUrl, ImageView iv_image, int drawable_res) {
        Load(context, imgUrl, iv_image, true, drawable_res);
    }

    public static void Load(Context context, String imgUrl, ImageView iv_image, boolean isFadeIn, int drawable_res) {
        Load(context, imgUrl, iv_image, isFadeIn, null, drawable_res);
    }

    /**
     * Main remote loader: DiskCacheStrategy.ALL keeps both the downloaded data and the decoded
     * result on disk, and Priority.HIGH moves the request ahead of lower-priority pending loads.
     * The placeholder shows until the load finishes.
     */
    public static void Load(Context context, String imgUrl, ImageView iv_image, boolean isFadeIn, ImageLoadListener imageLoadListener, int drawable_res) {
        if (!EventUtil.isActive((Activity) context)) return;
        if (TextUtils.isEmpty(imgUrl) || iv_image == null) {
            // Rejection is reported synchronously, before any request exists; this overload does
            // not log it.
            if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
            return;
        }
        try {
            // Both callbacks return false so Glide still sets the image, or its error handling, on
            // the view; returning true would leave the target untouched.
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // The GlideException holds the causes of the failure; only this overload logs
                    // it.
                    Logger2.e("ImageLoader", "loadFailed e : " + e);
                    if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (imageLoadListener != null) imageLoadListener.onImageLoadResult(true);
                    return false;
                }
            };

            ImageLoader.with((Activity) context)
                    .load(imgUrl)
                    .placeholder(drawable_res)
                    .listener(listener)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(iv_image);
        } catch (Exception e) {
            // Only logged: the listener is not called here, so an exception while building leaves
            // the caller without a result.
            Logger2.e("ImageLoader", e.getMessage());
        }

    }

    /**
     * Same request as the overload above, built on the caller's glideRequest, so its existing
     * options and lifecycle scope carry over; the context serves only the activity check.
     */
    public static void Load(GlideRequest glideRequest, Context context, String imgUrl, ImageView iv_image, boolean isFadeIn, ImageLoadListener imageLoadListener, int drawable_res) {
        if (!EventUtil.isActive((Activity) context)) return;
        if (TextUtils.isEmpty(imgUrl) || iv_image == null) {
            if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
            return;
        }
        try {
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (imageLoadListener != null) imageLoadListener.onImageLoadResult(true);
                    return false;
                }
            };

            glideRequest
                    .load(imgUrl)
                    .placeholder(drawable_res)
                    .listener(listener)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(iv_image);
        } catch (Exception e) {
            Logger2.e("ImageLoader", e.getMessage());
        }

    }

    /**
     * Sets the resource directly with no loader, transformation or cache. Only negative ids are
     * rejected, so 0 still reaches setImageResource.
     */
    public static void Load(Context context, int res, ImageView iv_image) {
        if (!EventUtil.isActive((Activity) context)) return;
        if (res < 0 || iv_image == null) {
            Logger2.e("ImageLoader", "Load() res or iv_image is null : " + res);
            return;
        }
        try {
            iv_image.setImageResource(res);
        } catch (Exception e) {
            Logger2.e("ImageLoader", e.getMessage());
        }
    }

    /**
     * Like Load, but DiskCacheStrategy.NONE means this request neither reads nor writes the disk
     * cache, so each call fetches again unless Glide's memory cache already holds the image. No
     * priority is set, so Glide's default applies.
     */
    public static void LoadNoCache(Context context, String imgUrl, ImageView iv_image, boolean isFadeIn, ImageLoadListener imageLoadListener, int drawable_res) {
        if (!EventUtil.isActive((Activity) context)) return;
        if (TextUtils.isEmpty(imgUrl) || iv_image == null) {
            if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
            return;
        }
        try {
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (imageLoadListener != null) imageLoadListener.onImageLoadResult(true);
                    return false;
                }
            };

            ImageLoader.with((Activity) context)
                    .load(imgUrl)
                    .placeholder(drawable_res)
                    .listener(listener)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_image);
        } catch (Exception e) {
            Logger2.e("ImageLoader", e.getMessage());
        }

    }

    /**
     * Caller-built counterpart of the NoCache loader, with the same checks and listener behaviour.
     */
    public static void LoadNoCache(GlideRequest glideRequest, Context context, String imgUrl, ImageView iv_image, boolean isFadeIn, ImageLoadListener imageLoadListener, int drawable_res) {
        if (!EventUtil.isActive((Activity) context)) return;
        if (TextUtils.isEmpty(imgUrl) || iv_image == null) {
            if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
            return;
        }
        try {
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (imageLoadListener != null) imageLoadListener.onImageLoadResult(true);
                    return false;
                }
            };

            glideRequest
                    .load(imgUrl)
                    .placeholder(drawable_res)
                    .listener(listener)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_image);
        } catch (Exception e) {
            Logger2.e("ImageLoader", e.getMessage());
        }

    }

    /**
     * Rounds all corners by a fixed 9 dp. The cast picks the ImageLoadListener overload, because a
     * bare null would also match the CornerType overload and fail to compile.
     */
    public static void LoadRound(Context context, String imgUrl, ImageView iv_image, int drawable_res) {
        LoadRound(context, imgUrl, iv_image, (ImageLoadListener) null, drawable_res);
    }

    /**
     * CornerType.ALL goes to the Glide path with 9 dp corners; any other type is drawn by Picasso
     * with a 9 dp radius and zero margin. Neither path reports its result.
     */
    public static void LoadRound(Context context, String imgUrl, ImageView iv_image, RoundedCornersTransformation.CornerType type, int drawable_res) {
        if (!EventUtil.isActive((Activity) context)) return;
        if (TextUtils.isEmpty(imgUrl) || iv_image == null) {
            Logger2.e("ImageLoader", "LoadRound() imgUrl or iv_image is null : " + imgUrl);
            return;
        }
        try {
            if (type == RoundedCornersTransformation.CornerType.ALL) {
                LoadRound(context, imgUrl, iv_image, drawable_res);
            } else {
                // only some corners are rounded, which is done through Picasso
                RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(ScreenUtils.getDipToPixel(9.0f), 0, type);

                // fit waits until the view has been measured and resizes to its bounds, centerCrop
                // fills those bounds, and Picasso applies the corner transformation after that
                // resize, so the radius matches the displayed size.
                Picasso.with(context).load(imgUrl)
                        .centerCrop()
                        .fit()
                        .transform(roundedCornersTransformation)
                        .into(iv_image, new Callback() {
                            // Both callbacks are empty, so the result of a Picasso load goes
                            // nowhere.
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });
            }
        } catch (Exception e) {
            Logger2.e("ImageLoader", e.getMessage());
        }

    }

    /**
     * Same as the overload above with a caller radius in dp. ALL goes through the six-argument
     * LoadRound, which passes ANY_NONE, so that route has no fade and no fixed size.
     */
    public static void LoadRound(Context context, String imgUrl, ImageView iv_image, RoundedCornersTransformation.CornerType type, int radius, int drawable_res) {
        if (!EventUtil.isActive((Activity) context)) return;
        if (TextUtils.isEmpty(imgUrl) || iv_image == null) {
            Logger2.e("ImageLoader", "LoadRound() imgUrl or iv_image is null : " + imgUrl);
            return;
        }

        try {
            if (type == RoundedCornersTransformation.CornerType.ALL) {
                LoadRound(context, imgUrl, iv_image, (ImageLoadListener) null, drawable_res, radius);
            } else {
                // Margin 0 places the rounding at the bitmap edge; only the corners named by type
                // are rounded.
                RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(ScreenUtils.getDipToPixel(radius), 0, type);

                Picasso.with(context).load(imgUrl)
                        .centerCrop()
                        .fit()
                        .transform(roundedCornersTransformation)
                        .into(iv_image, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });
            }
        } catch (Exception e) {
            Logger2.e("ImageLoader", e.getMessage());
        }
    }

    /**
     * Defaults isFadeIn to true and passes no listener.
     */
    public static void LoadCircle(Context context, String imgUrl, ImageView iv_image, int drawable_res) {
        LoadCircle(context, imgUrl, iv_image, true, null, drawable_res);
    }

    /**
     * Crops to a circle; failure is both logged and reported to the listener.
     */
    public static void LoadCircle(Context context, String imgUrl, ImageView iv_image, boolean isFadeIn, ImageLoadListener imageLoadListener, int drawable_res) {
        if (!EventUtil.isActive((Activity) context)) return;
        if (TextUtils.isEmpty(imgUrl) || iv_image == null) {
            Logger2.e("ImageLoader", "LoadCircle() imgUrl or iv_image is null : " + imgUrl);
            if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
            return;
        }
        try {
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (imageLoadListener != null) imageLoadListener.onImageLoadResult(true);
                    return false;
                }
            };

            // With override(600, 320) Glide's circle crop produces a square whose side is the
            // shorter edge, 320 pixels. DiskCacheStrategy.RESOURCE keeps only that transformed
            // result on disk, not the original download.
            ImageLoader.with((Activity) context)
                    .load(imgUrl)
                    .placeholder(drawable_res)
                    .apply(RequestOptions.circleCropTransform())
                    .listener(listener)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(WIDTH, HEIGHT)
                    .into(iv_image);
        } catch (Exception e) {
            Logger2.e("ImageLoader", e.getMessage());
        }
    }

    /**
     * Rounds all corners by a fixed 9 dp and leaves disk caching at the builder's default.
     */
    public static void LoadRound(Context context, String imgUrl, ImageView iv_image, ImageLoadListener imageLoadListener, int drawable_res) {
        if (!EventUtil.isActive((Activity) context)) return;
        if (TextUtils.isEmpty(imgUrl) || iv_image == null) {
            Logger2.e("ImageLoader", "LoadRound() imgUrl or iv_image is null : " + imgUrl);
            if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
            return;
        }

        try {
            ImageLoader.with((Activity) context)
                    .load(imgUrl)
                    .placeholder(drawable_res)
                    .apply(new RequestOptions()
                            .transform(new RoundedCorners(ScreenUtils.getDipToPixel(9.0f))))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (imageLoadListener != null) imageLoadListener.onImageLoadResult(true);
                            return false;
                        }
                    })
                    .into(iv_image);
        } catch (Exception e) {
            Logger2.e("ImageLoader", e.getMessage());
            // Also reported here, so a failure while building still reaches the caller's listener,
            // unlike Load and LoadNoCache.
            if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
        }
    }

    /**
     * Passes ANY_NONE, so the image appears without a crossfade and at the view's own size.
     */
    public static void LoadRound(Context context, String imgUrl, ImageView iv_image, ImageLoadListener imageLoadListener, int drawable_res, int radius) {
        LoadRound(context, imgUrl, iv_image, imageLoadListener, drawable_res, radius, ANY_NONE);
    }

    /**
     * The radius is in dp and is converted through ScreenUtils.getDipToPixel before RoundedCorners
     * applies it.
     */
    public static void LoadRound(Context context, String imgUrl, ImageView iv_image, ImageLoadListener imageLoadListener, int drawable_res, int radius, int option) {
        if (!EventUtil.isActive((Activity) context)) return;
        if (TextUtils.isEmpty(imgUrl) || iv_image == null) {
            Logger2.e("ImageLoader", "LoadRound() imgUrl or iv_image is null : " + imgUrl);
            if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
            return;
        }

        try {
            // ANY_NONE builds a plain request scoped to the Activity. Every other value takes the
            // else branch, which scopes the request with the plain Context, crossfades over
            // FADEIN_TIME, fixes the size at 600 by 320 and caches only the transformed result.
            if (option == ANY_NONE) {
                ImageLoader.with((Activity) context)
                        .load(imgUrl)
                        .placeholder(drawable_res)
                        .apply(new RequestOptions()
                                .transform(new RoundedCorners(ScreenUtils.getDipToPixel(radius))))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (imageLoadListener != null) imageLoadListener.onImageLoadResult(true);
                                return false;
                            }
                        })
                        .into(iv_image);
            } else {
                // any other option fades the image in and caches a resized copy
                ImageLoader.with(context)
                        .load(imgUrl)
                        .placeholder(drawable_res)
                        .transition(DrawableTransitionOptions.withCrossFade(FADEIN_TIME))
                        .apply(new RequestOptions()
                                .transform(new RoundedCorners(ScreenUtils.getDipToPixel(radius))))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (imageLoadListener != null) imageLoadListener.onImageLoadResult(true);
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(WIDTH, HEIGHT)
                        .into(iv_image);
            }
        } catch (Exception e) {
            Logger2.e("ImageLoader", e.getMessage());
            // Build failures are reported as false to the listener as well as logged.
            if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
        }
    }

    /**
     * Rounds a packaged resource rather than a URL; a negative id is rejected, and there is no
     * placeholder or listener.
     */
    public static void LoadRound(Context context, int res, int radius, ImageView iv_image) {
        if (!EventUtil.isActive((Activity) context)) return;
        if (res < 0 || iv_image == null) {
            Logger2.e("ImageLoader", "LoadRound() res or iv_image is null : " + res);
            return;
        }

        try {
            // the resource id is passed to the loader as a drawable:// url
            String imgUrl = "drawable://" + res;
            ImageLoader.with((Activity) context)
                    .load(imgUrl)
                    .apply(new RequestOptions()
                            .transform(new RoundedCorners(ScreenUtils.getDipToPixel(radius)))
                    )
                    .into(iv_image);
        } catch (Exception e) {
            Logger2.e("ImageLoader", e.getMessage());
        }
    }

    /**
     * Same routing as the CornerType LoadRound, but the Picasso branch has no fit or centerCrop.
     * The corners are rounded on the full decoded bitmap, and the view's scale type then scales
     * it, so the visible radius changes with that scaling.
     */
    public static void LoadRoundScale(Context context, String imgUrl, ImageView iv_image, RoundedCornersTransformation.CornerType type, int drawable_res) {
        if (!EventUtil.isActive((Activity) context)) return;
        if (TextUtils.isEmpty(imgUrl) || iv_image == null) {
            Logger2.e("ImageLoader", "LoadRound() imgUrl or iv_image is null : " + imgUrl);
            return;
        }
        try {
            if (type == RoundedCornersTransformation.CornerType.ALL) {
                LoadRound(context, imgUrl, iv_image, drawable_res);
            } else {
                RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(ScreenUtils.getDipToPixel(9.0f), 0, type);

                Picasso.with(context).load(imgUrl)
                        .transform(roundedCornersTransformation)
                        .into(iv_image, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });
            }
        } catch (Exception e) {
            Logger2.e("ImageLoader", e.getMessage());
        }

    }

    /**
     * Plain load with no placeholder, no transition and no transformation; RESOURCE caching keeps
     * the decoded result on disk. The listener is called from Glide's callbacks and for rejected
     * input.
     */
    public static void LoadNoAnime(Context context, String imgUrl, ImageView iv_image, boolean isFadeIn, ImageLoadListener imageLoadListener, int drawable_res) {
        if (!EventUtil.isActive((Activity) context)) return;
        if (TextUtils.isEmpty(imgUrl) || iv_image == null) {
            if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
            return;
        }
        try {
            ImageLoader.with((Activity) context)
                    .load(imgUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (imageLoadListener != null) imageLoadListener.onImageLoadResult(true);
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(iv_image);
        } catch (Exception e) {
            // Only logged; the listener is not told about an exception thrown while building.
            Logger2.e("ImageLoader", e.getMessage());
        }
    }

    /**
     * Like the CornerType-and-radius LoadRound, except that CornerType.ALL goes to GDsLoadRound
     * and so also gets the fixed 600 by 320 size and RESOURCE disk caching. Other corner types are
     * drawn by Picasso with fit and centerCrop.
     */
    public static void GDLoadRound(Context context, String imgUrl, ImageView iv_image, RoundedCornersTransformation.CornerType type, int radius, int drawable_res) {
        if (!EventUtil.isActive((Activity) context)) return;
        if (TextUtils.isEmpty(imgUrl) || iv_image == null) {
            Logger2.e("ImageLoader", "LoadRound() imgUrl or iv_image is null : " + imgUrl);
            return;
        }
        try {
            if (type == RoundedCornersTransformation.CornerType.ALL) {
                // A null listener is allowed here because every call on the listener inside
                // GDsLoadRound is guarded.
                GDsLoadRound(context, imgUrl, iv_image, null, drawable_res, radius);
            } else {
                RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(ScreenUtils.getDipToPixel(radius), 0, type);

                Picasso.with(context).load(imgUrl)
                        .centerCrop()
                        .fit()
                        .transform(roundedCornersTransformation)
                        .into(iv_image, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });
            }
        } catch (Exception e) {
            Logger2.e("ImageLoader", e.getMessage());
        }
    }

    /**
     * Rounds all corners by radius dp at a fixed 600 by 320 target. Both the callbacks and the
     * catch report the result, so the listener hears exactly once unless the early activity check
     * returns first.
     */
    public static void GDsLoadRound(Context context, String imgUrl, ImageView iv_image, ImageLoadListener imageLoadListener, int drawable_res, int radius) {
        if (!EventUtil.isActive((Activity) context)) return;
        if (TextUtils.isEmpty(imgUrl) || iv_image == null) {
            Logger2.e("ImageLoader", "LoadRound() imgUrl or iv_image is null : " + imgUrl);
            if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
            return;
        }
        try {
            // RoundedCorners is computed against the 600 by 320 override, so the radius is in
            // decoded pixels and changes on screen when the view scales the image.
            ImageLoader.with((Activity) context)
                    .load(imgUrl)
                    .placeholder(drawable_res)
                    .apply(new RequestOptions().transform(new RoundedCorners(ScreenUtils.getDipToPixel(radius))))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (imageLoadListener != null) imageLoadListener.onImageLoadResult(true);
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(WIDTH, HEIGHT)
                    .into(iv_image);
        } catch (Exception e) {
            Logger2.e("ImageLoader", e.getMessage());
            // Reports false after logging, so the caller's listener is told even when building the
            // request fails.
            if (imageLoadListener != null) imageLoadListener.onImageLoadResult(false);
        }
    }
}
