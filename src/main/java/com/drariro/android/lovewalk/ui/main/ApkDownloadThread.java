/*
 * Streams an HTTP download on its own thread into Move.apk on external storage. It shares state
 * with UpdateAppService by writing the service's fields and posting what-codes to its
 * downloadNotifier handler: 4663 once the length is known and 4664 for progress. It then calls
 * postInstall when the download completes.
 */
package com.drariro.android.lovewalk.ui.main;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadThread extends Thread {

	final UpdateAppService service;

	private final String url;

	ApkDownloadThread(UpdateAppService service, String url) {
		super();
		this.service = service;
		this.url = url;
	}

	public void run() {
		InputStream input = null;
		FileOutputStream output = null;
		int total = 0;
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		// send request
		try {
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			// This must be stored before 4663 is sent, because the handler reads contentLength
			// when it sets up the notification.
			this.service.contentLength = entity.getContentLength();
			this.service.downloadNotifier.sendEmptyMessage(4663);
			input = entity.getContent();
			if (input != null) {
				File apkFile = new File(Environment.getExternalStorageDirectory(),
						"Move.apk");
				output = new FileOutputStream(apkFile);
				byte data[] = new byte[1024];
				int count = -1;
				while ((count = input.read(data)) != -1) {
					output.write(data, 0, count);
					total += count;
					// publishing the progress....
					long length = this.service.contentLength;
					// Integer percent computed in long arithmetic, so 600000 of 1200000 bytes
					// gives 50. An unknown length of -1 leaves it at 0.
					int progress = length > 0 ? (int) (total * 100L / length) : 0;
					if (progress == 100) {
						this.service.postInstall();
					} else {
						// Only multiples of ten reach the notification, so 37 is skipped. Several
						// reads within the same step resend the same value.
						if (progress % 10 == 0) {
							this.service.progressPercent = progress;
							this.service.downloadNotifier.sendEmptyMessage(4664);
						}
					}
				}
				// Without a known length the progress stays 0, so install starts only here, after
				// the stream ends.
				if (this.service.contentLength <= 0) {
					this.service.postInstall();
				}
			}
			if (output != null) {
				output.flush();
				output.close();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			service.stopSelf();
			service.downloading = false;
		} catch (IOException e) {
			e.printStackTrace();
			service.stopSelf();
			service.downloading = false;
		}
	}
}
