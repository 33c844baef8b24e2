/*
 * Wraps an Android Handler so posted Runnables are queued only behind weak references, while a
 * doubly linked list rooted at the sentinel head holds them strongly until they run or are
 * cancelled. wrap links a TaskNode after head and the post methods queue its WeakTask; when the
 * WeakTask runs it unlinks its node and then runs the task. cancel finds the node by identity and
 * removes its WeakTask from the queue. Messages pass straight to the inner handler, which hands
 * them to a weakly held Callback that the callback field keeps reachable.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 弱引用包裹Runnable的Handler;
 * 弱引用Handler;
 * 一种创建弱引用的方法
 */
public class SafeHandler {

    /**
     * Messages without a Runnable land in handleMessage and go to the weakly held Callback.
     * Constructors without a Looper bind to the current thread's Looper, and those without a
     * reference leave callbackRef null, so messages reaching handleMessage are dropped.
     */
    public static class WeakCallbackHandler extends Handler {
        public final WeakReference<Callback> callbackRef;

        public WeakCallbackHandler() {
            callbackRef = null;
        }

        public WeakCallbackHandler(Looper looper) {
            super(looper);
            callbackRef = null;
        }

        public WeakCallbackHandler(WeakReference<Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        public WeakCallbackHandler(Looper looper, WeakReference<Callback> callbackRef) {
            super(looper);
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (callbackRef == null)
                return;
            Callback callback = callbackRef.get();
            if (callback == null)
                return;
            callback.handleMessage(msg);
        }
    }

    /**
     * The object actually placed in the queue. It unlinks its node before running the task, so the
     * list stops holding the task once it starts; a collected task is skipped without error.
     */
    public static class WeakTask implements Runnable {
        public final WeakReference<Runnable> taskRef;
        public final WeakReference<TaskNode> nodeRef;

        public WeakTask(WeakReference<Runnable> taskRef, WeakReference<TaskNode> nodeRef) {
            this.taskRef = taskRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable task = taskRef.get();
            TaskNode node = nodeRef.get();
            if (node != null)
                node.remove();
            if (task != null)
                task.run();
        }
    }

    public static class TaskNode {
        @NonNull
        public final WeakTask handle;
        @NonNull
        public final Runnable task;
        @Nullable
        public TaskNode prev;
        @Nullable
        public TaskNode next;
        @NonNull
        public Lock lock;

        /**
         * handle refers back to this node only weakly, so a node unlinked from the list can be
         * collected while its WeakTask is still queued.
         */
        public TaskNode(@NonNull Lock lock, @NonNull Runnable task) {
            this.task = task;
            this.lock = lock;
            handle = new WeakTask(new WeakReference<>(task), new WeakReference<>(this));
        }

        /**
         * 添加到链表
         *
         * @param node 要添加的结点
         */
        public void add(@NonNull TaskNode node) {
            // Inserts node directly after this one, so under head the newest task comes first.
            lock.lock();
            try {
                if (next != null) {
                    next.prev = node;
                }
                node.next = next;
                next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * 从链表中移除
         *
         * @return 返回弱引用包装的任务
         */
        public WeakTask remove() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }
            return handle;
        }

        @Nullable
        public WeakTask findAndRemove(Runnable task) {
            // Matches by identity, starting after this node, and removes the first hit: if one
            // Runnable was posted twice, the newest node goes and the older one stays.
            // node.remove() locks again while this lock is held, which works with the
            // ReentrantLock that SafeHandler passes in.
            lock.lock();
            try {
                TaskNode node = next;
                while (node != null) {
                    if (node.task == task) {
                        return node.remove();
                    }
                    node = node.next;
                }
            } finally {
                lock.unlock();
            }
            return null;
        }
    }

    public final WeakCallbackHandler handler;
    /**
     * Strong reference that keeps the callback alive for as long as this SafeHandler is, since the
     * inner handler holds it only weakly.
     */
    public final Handler.Callback callback;
    /**
     * Must stay declared before head, because head's initializer passes this lock to the sentinel;
     * each node made by wrap receives the current value of this field.
     */
    public Lock lock = new ReentrantLock();
    public final TaskNode head = new TaskNode(lock, null);

    public SafeHandler() {
        callback = null;
        handler = new WeakCallbackHandler();
    }

    public SafeHandler(@Nullable Handler.Callback callback) {
        this.callback = callback;
        handler = new WeakCallbackHandler(new WeakReference<>(callback));
    }

    public SafeHandler(@NonNull Looper looper) {
        callback = null;
        handler = new WeakCallbackHandler(looper);
    }

    public SafeHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.callback = callback;
        handler = new WeakCallbackHandler(looper, new WeakReference<>(callback));
    }

    private WeakTask wrap(@NonNull Runnable action) {
        // Explicit check because the annotation is not enforced at run time. Each call makes a new
        // node, so posting one Runnable twice queues two WeakTasks.
        if (action == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        TaskNode node = new TaskNode(lock, action);
        head.add(node);
        return node.handle;
    }

    public final android.os.Looper getLooper() {
        return handler.getLooper();
    }

    public final boolean hasMessage(int what) {
        return handler.hasMessages(what);
    }

    public final boolean hasMessageWithToken(int what, Object token) {
        return handler.hasMessages(what, token);
    }

    public final boolean post(@NonNull Runnable r) {
        return handler.post(wrap(r));
    }

    public final boolean postAtFront(Runnable r) {
        return handler.postAtFrontOfQueue(wrap(r));
    }

    public final boolean postAtTime(@NonNull Runnable r, long uptimeMillis) {
        return handler.postAtTime(wrap(r), uptimeMillis);
    }

    public final boolean postAtTimeWithToken(Runnable r, Object token, long uptimeMillis) {
        return handler.postAtTime(wrap(r), token, uptimeMillis);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrap(r), delayMillis);
    }

    /**
     * 当Runnable在当前消息队列时取消Runnable的执行
     *
     * @param r 要取消的Runnable
     */
    public final void cancel(Runnable r) {
        // removeCallbacks matches the WeakTask object, so only the queued copy tied to the found
        // node is removed.
        WeakTask task = head.findAndRemove(r);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    /**
     * 当Runnable在当前消息队列时取消Runnable的执行
     *
     * @param r     要取消的Runnable
     * @param token 只移除以该token投递的Runnable
     */
    public final void cancelWithToken(Runnable r, Object token) {
        WeakTask task = head.findAndRemove(r);
        if (task != null) {
            handler.removeCallbacks(task, token);
        }
    }

    /**
     * This removes the queued WeakTasks. With a null token every node under head is unlinked too;
     * with a token the nodes stay linked and keep the Runnables reachable. A null token removes
     * every callback and message.
     */
    public final void cancelAll(Object token) {
        handler.removeCallbacksAndMessages(token);
        if (token == null) {
            lock.lock();
            try {
                TaskNode node = head.next;
                while (node != null) {
                    // next is saved before the node's pointers are cleared, otherwise the walk
                    // would stop after the first node.
                    TaskNode next = node.next;
                    node.prev = null;
                    node.next = null;
                    node = next;
                }
                head.next = null;
            } finally {
                lock.unlock();
            }
        }
    }

    public final void removeMessage(int what) {
        handler.removeMessages(what);
    }

    public final void removeMessageWithToken(int what, Object token) {
        handler.removeMessages(what, token);
    }

    public final boolean sendEmpty(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyAtTime(int what, long uptimeMillis) {
        return handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final boolean sendEmptyDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * Messages are not wrapped; a Message without a Runnable reaches
     * WeakCallbackHandler.handleMessage and is dropped if the callback is gone.
     */
    public final boolean send(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean sendAtFront(Message msg) {
        return handler.sendMessageAtFrontOfQueue(msg);
    }

    public boolean sendAtTime(Message msg, long uptimeMillis) {
        return handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean sendDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }
}
