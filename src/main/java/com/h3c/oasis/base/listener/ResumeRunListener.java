/*
 * Single no-argument callback, onResumeRun, for work the caller runs on resume.
 */
package com.h3c.oasis.base.listener;

/**
 * description：懒加载
 */

public interface ResumeRunListener {
    void onResumeRun();
}
