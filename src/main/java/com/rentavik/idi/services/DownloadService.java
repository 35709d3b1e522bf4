/*
 * Android service that, when created, builds a PageLoader with itself as the DownloadListener, and
 * disposes of it when destroyed. It turns each listener callback into a local broadcast. Every
 * broadcast uses the action "progress" and differs only by extra: "progress_text" for the initial
 * message, "progress" for a float value and "download_canceled" for cancellation. Receivers
 * therefore have to check which extra is present.
 */
package com.rentavik.idi.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import download.DownloadListener;
import auth.PageLoader;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class DownloadService extends Service implements DownloadListener {
  private PageLoader downloader;

  @Override
  public IBinder onBind(Intent intent) {
    // Binding is not supported; the service is only started.
    return null;
  }

  private final void sendPreparingProgress() {
    Intent intent = new Intent("progress");
    intent.putExtra("progress_text", "Preparing for download...");
    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
    broadcastManager.sendBroadcast(intent);
  }

  @Override
  public void onDownloadCanceled() {
    Intent intent = new Intent("progress");
    intent.putExtra("download_canceled", true);
    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
    broadcastManager.sendBroadcast(intent);
  }

  @Override
  public void onProgress(float progress) {
    Intent intent = new Intent("progress");
    intent.putExtra("progress", progress);
    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
    broadcastManager.sendBroadcast(intent);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // onCreate runs once per instance, so the field is normally still null at this point.
    if (this.downloader == null) {
      this.downloader = new PageLoader(this);
      this.downloader.start();
    }

    this.sendPreparingProgress();
  }

  @Override
  public void onDestroy() {
    // The loader is disposed before the field is cleared and before the base class teardown runs.
    PageLoader loader = this.downloader;
    if (loader != null) {
      loader.dispose();
    }

    this.downloader = null;
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Returns the base class's default restart mode; the intent's contents are not read.
    return super.onStartCommand(intent, flags, startId);
  }
}
