package com.quanovel.jobs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The dispatcher thread's Handler: runs each message's job, and sends it again after the job's
 * retry delay when one is set. Posted to itself as a Runnable, it ends the thread's loop.
 */
final class MessageFactory extends Handler implements Runnable {

    static Message createMessage(Handler handler, JobMessage jobMessage) {
        // what is the job's type and obj is the job itself, so all pending messages of one type
        // can be removed together by their what code.
        return Message.obtain(handler, jobMessage.getType(), jobMessage);
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message must carry a Job; any other JobMessage fails this cast.
        Job job = (Job) msg.obj;
        job.execute();
        long delay = job.getRetryDelay();
        if (delay > 0) {
            // The job is sent again as a new message after the delay; e.g. a delay of 5000 runs it
            // once more 5 s later.
            sendMessageDelayed(createMessage(this, job), delay);
        }
    }

    @Override
    public void run() {
        // myLooper is the looper of the thread that calls run, so this must be posted to the
        // handler rather than called from another thread.
        Looper.myLooper().quit();
    }
}
