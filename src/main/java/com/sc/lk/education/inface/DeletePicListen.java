/*
 * No-argument listener signaling that a picture should be deleted.
 */
package com.sc.lk.education.inface;

public interface DeletePicListen {
    void deletePicListen();
}
