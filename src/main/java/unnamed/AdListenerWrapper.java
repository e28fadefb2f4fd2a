/*
 * Fans out ad lifecycle events from one IAdListener2 entry point to an optional single listener
 * and an optional list of listeners. Each callback goes first to the single listener and then to
 * each non-null list entry in iteration order; a null field or null entry is skipped rather than
 * throwing. Callbacks that exist only on IAdListener2 (stimulate failure, extra reward, show
 * failure with ErrorInfo) reach only targets that implement IAdListener2. The no-argument
 * show-failure callback is converted into the ErrorInfo form, which then calls both show-failure
 * variants on each target. The single listener can be swapped with setListener, while the list
 * reference is fixed at construction.
 */
package unnamed;

import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.util.List;

public class AdListenerWrapper implements IAdListener2 {
    /**
     * Optional primary target, notified before the list. It may be null and may be replaced at any
     * time through setListener.
     */
    private IAdListener listener;
    /**
     * Stores the caller's list reference and iterates it on every event, so changes the owner
     * makes to that list show up on the next dispatch. Null means there are no secondary targets.
     */
    private final List<IAdListener> listeners;

    /**
     * Replaces only the primary target. Passing null stops primary delivery, while list entries
     * keep receiving events.
     */
    public void setListener(IAdListener listener) {
        long startTime = System.currentTimeMillis();
        this.listener = listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837125L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds a wrapper with no primary target, so events reach only the list entries until
     * setListener is called.
     */
    public AdListenerWrapper(List<IAdListener> listener) {
        this(null, listener);
    }

    public AdListenerWrapper(IAdListener listener, List<IAdListener> listeners) {
        this.listener = listener;
        this.listeners = listeners;
    }

    @Override
    public void onAdLoaded() {
        // The primary listener is notified first and then each list entry; every forwarding method
        // below keeps this order.
        long startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdLoaded();
        }
        if (this.listeners != null) {
            for (IAdListener l : this.listeners) {
                if (l != null) {
                    l.onAdLoaded();
                }
            }
        }
        // No work sits between these reads apart from the forwarding above, and the print runs
        // only when the measured span exceeds the constant.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837125L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdFailed(String reason) {
        // The reason is forwarded unchanged, null included, to each non-null target.
        long startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdFailed(reason);
        }
        if (this.listeners != null) {
            for (IAdListener l : this.listeners) {
                if (l != null) {
                    l.onAdFailed(reason);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837125L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClicked() {
        long startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdClicked();
        }
        if (this.listeners != null) {
            for (IAdListener l : this.listeners) {
                if (l != null) {
                    l.onAdClicked();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837125L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowed() {
        long startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdShowed();
        }
        if (this.listeners != null) {
            for (IAdListener l : this.listeners) {
                if (l != null) {
                    l.onAdShowed();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837125L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowFailed() {
        long startTime = System.currentTimeMillis();
        // Builds an ErrorInfo with code -500 and an empty message, so that a failure without
        // details travels the same path as a detailed one.
        ErrorInfo info = new ErrorInfo();
        info.setCode(-500);
        info.setMessage("");
        // The ErrorInfo overload is what notifies the targets, and it calls both failure variants
        // on each one, so an IAdListener2 target receives two show-failure calls for this single
        // event.
        onAdShowFailed(info);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837125L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClosed() {
        long startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdClosed();
        }
        if (this.listeners != null) {
            for (IAdListener l : this.listeners) {
                if (l != null) {
                    l.onAdClosed();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837125L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onSkippedVideo() {
        long startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onSkippedVideo();
        }
        if (this.listeners != null) {
            for (IAdListener l : this.listeners) {
                if (l != null) {
                    l.onSkippedVideo();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837125L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onVideoFinish() {
        long startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onVideoFinish();
        }
        if (this.listeners != null) {
            for (IAdListener l : this.listeners) {
                if (l != null) {
                    l.onVideoFinish();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837125L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onStimulateSuccess() {
        long startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onStimulateSuccess();
        }
        if (this.listeners != null) {
            for (IAdListener l : this.listeners) {
                if (l != null) {
                    l.onStimulateSuccess();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837125L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onStimulateFail(ErrorInfo info) {
        long startTime = System.currentTimeMillis();
        // Only IAdListener2 targets have this callback. A plain IAdListener, as primary or list
        // entry, is skipped without any notice.
        if ((listener != null) && (listener instanceof IAdListener2)) {
            ((IAdListener2) listener).onStimulateFail(info);
        }
        if (this.listeners != null) {
            for (IAdListener l : this.listeners) {
                if ((l != null) && (l instanceof IAdListener2)) {
                    ((IAdListener2) l).onStimulateFail(info);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837125L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onRewardFinish() {
        long startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onRewardFinish();
        }
        if (this.listeners != null) {
            for (IAdListener l : this.listeners) {
                if (l != null) {
                    l.onRewardFinish();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837125L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowFailed(ErrorInfo info) {
        long startTime = System.currentTimeMillis();
        // An IAdListener2 target receives the detailed call first and then the no-argument call,
        // while a plain IAdListener receives only the no-argument call. Example: with no primary
        // and a list of one IAdListener2 and one IAdListener, one failure produces three target
        // calls.
        if (listener != null) {
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdShowFailed(info);
            }
            if (listener != null) {
                listener.onAdShowFailed();
            }
        }
        if (this.listeners != null) {
            for (IAdListener l : this.listeners) {
                if (l != null) {
                    if (l instanceof IAdListener2) {
                        ((IAdListener2) l).onAdShowFailed(info);
                    }

                    if (l != null) {
                        l.onAdShowFailed();
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837125L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdExtraReward(com.telmeno.core.adcore.core.bean.ExtraReward extraReward) {
        long startTime = System.currentTimeMillis();
        // The same ExtraReward reference is passed to each IAdListener2 target, so a change one
        // target makes to it is visible to targets notified after it.
        if ((listener != null) && (listener instanceof IAdListener2)) {
            ((IAdListener2) listener).onAdExtraReward(extraReward);
        }

        if (this.listeners != null) {
            for (IAdListener l : this.listeners) {
                if ((l != null) && (l instanceof IAdListener2)) {
                    ((IAdListener2) l).onAdExtraReward(extraReward);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837125L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
