/*
 * Reuses one DownloadInfoImpl.Builder across three builds. The first shows the defaults, and the
 * second carries the values set on it. Changing the builder afterwards leaves that second build
 * untouched, so each build holds its own values rather than sharing the builder's.
 */
package download.model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The builder's download description: the values it is given, its defaults, each build a copy. */
public class DownloadInfoBuilderTest {

    @Test
    public void builderCopiesGivenValuesOverDefaults() {
        DownloadInfoImpl.Builder builder = new DownloadInfoImpl.Builder();
        // Defaults: no url, etag or headers, resumable, network required, not Wi-Fi only, not
        // silent, and zero bytes and retries.
        DownloadInfo plain = builder.build();
        assertNull(plain.getUrl());
        assertTrue(plain.isResumable());
        assertTrue(plain.isNetworkRequired());
        assertFalse(plain.isWifiOnly());
        assertFalse(plain.isSilent());
        assertNull(plain.getHeaders());
        assertEquals(0, plain.getTotalBytes());
        assertEquals(0, plain.getRetryCount());

        DownloadInfo set = builder.setUrl("https://example.com/a.apk").setResumable(false).setEtag("e1")
                .setNetworkRequired(false).setSilent(true).build();
        // This change is made after the build and must not reach set.
        builder.setUrl("https://example.com/b.apk").setSilent(false);
        assertEquals("https://example.com/a.apk", set.getUrl());
        assertFalse(set.isResumable());
        assertEquals("e1", set.getEtag());
        assertFalse(set.isNetworkRequired());
        assertTrue(set.isSilent());
        assertNull(plain.getUrl());
        // The builder keeps its latest values, so a new build picks up the changed url.
        assertEquals("https://example.com/b.apk", builder.build().getUrl());
    }
}
