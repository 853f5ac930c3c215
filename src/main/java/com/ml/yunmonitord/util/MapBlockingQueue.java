package com.ml.yunmonitord.util;

import com.google.common.collect.Maps;
import com.ml.yunmonitord.model.I8HDeviceInfo;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.AbstractQueuedSynchronizer;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 带有Map结构的 {@link LinkedBlockingQueue}
 */
public  class MapBlockingQueue<K, E> extends LinkedBlockingQueue {

    /**
     * 可重入锁
     */
    final ReentrantLock lock = new ReentrantLock();
    private final AbstractQueuedSynchronizer.ConditionObject notFull = (AbstractQueuedSynchronizer.ConditionObject) lock.newCondition();
    /**
     * 无界并发Map
     */
    private final Map<K, E> map = Maps.newConcurrentMap();
    /**
     * 队列容量
     */
    private int capacity;

    /**
     * 默认构造函数
     */
    public MapBlockingQueue() {
        super();
    }

    /**
     * @param capacity 队列容量
     */
    public MapBlockingQueue(int capacity) {
        // With the default constructor capacity stays 0, so put waits as soon as the map holds
        // more than zero entries.
        super();
        this.capacity = capacity;
    }



    /**
     * 将数据放入队列
     */
    public void put(K key, E value) throws InterruptedException {
        lock.lock();
        try {
            // The check runs once, not in a loop; take signals notFull when it removes an entry
            // from the map.
            if(map.size() > capacity)
            {
                notFull.await();
            }
            map.put(key, value);
            // The value goes into both the map and the queue; take removes it from the map only
            // when it is an I8HDeviceInfo keyed by its serial number.
            add(value);
        } finally {
            lock.unlock();
        }
    }


    /**
     * @return Map中key匹配对象
     */
    public E get(K key) {
        if (key == null) {
            return null;
        }
        lock.lock();
        try {
            return map.get(key);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E take()
    {
        Object o = null;
        try {
            o = super.take();
            lock.lock();

            try {
                if (o instanceof I8HDeviceInfo){
                    I8HDeviceInfo i8HDeviceInfo = (I8HDeviceInfo)o;
                    map.remove(i8HDeviceInfo.getSerialNo());
                    notFull.signal();
                }

            } finally {
                lock.unlock();
            }
        } catch (InterruptedException e) {
            // On interrupt the error is printed, the thread's interrupt status is restored and
            // null is returned.
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        return (E)o;
    }

}
