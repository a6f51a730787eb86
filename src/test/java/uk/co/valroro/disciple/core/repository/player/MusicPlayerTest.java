/*
 * Plays an album's tracks through the media player presenter, and round-trips a track through a
 * Parcel. The presenter keeps a model with the current track, its index and the play flag. The
 * music repository's state watcher follows whether playback runs. Moving past the last track stops
 * playback, unless repeat is set, in which case it wraps. The parcel copy keeps the album, the
 * full track list, the file address and the metadata.
 */
package uk.co.valroro.disciple.core.repository.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi;
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2;
import uk.co.valroro.disciple.core.repository.music.MusicRepositoryImpl;
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum;
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack;
import uk.co.valroro.disciple.core.repository.music.model.value.Metadata2;
import uk.co.valroro.disciple.core.repository.music.model.value.PostImage;
import uk.co.valroro.disciple.core.service.music.MusicService2;
import uk.co.valroro.domain.music.player.service.view.MediaPlayerServiceViewImpl;

/**
 * The player walks an album's tracks, stops or wraps at the end, and a track survives a parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every service call returns null. These checks use only the repository's player state.
     */
    private final MusicRepositoryImpl music = new MusicRepositoryImpl((MusicService2) Proxy.newProxyInstance(
            MusicService2.class.getClassLoader(), new Class[]{MusicService2.class}, (proxy, method, args) -> null));

    private static PostImage file(String id) {
        return new PostImage(Long.parseLong(id), false, new ImageFromApi(id, new ImageVersions2()), "http://f/" + id + ".mp3",
                200, null, "track " + id, null, null, null, false);
    }

    /**
     * Metadata shared by every track: artist "Ann", release date "2019-05-01", 215000 as duration,
     * and file "9" as the cover and as the single artwork.
     */
    private static MusicAlbum track(String id) {
        PostImage cover = file("9");
        Metadata2 meta = new Metadata2("t" + id, null, null, null, new String[]{"Ann"}, "2019-05-01", "(c) Ann", null, null,
                cover, null, null, new PostImage[]{cover}, 215000, "spotify:x", null, null, true, false);
        return new MusicAlbum(id, "Track " + id, "Track", file(id), meta, false);
    }

    /**
     * The album is track "0" and the playable tracks are "1" to "3", so index 1 picks "2".
     */
    private static MusicAlbumTrack albumTrack(int index) {
        List<MusicAlbum> tracks = new ArrayList<>(List.of(track("1"), track("2"), track("3")));
        return new MusicAlbumTrack(track("0"), tracks, index);
    }

    @Test
    public void tracksPlayInOrderStopAtTheEndAndWrapOnlyOnRepeat() {
        MediaPlayerServicePresenter presenter = new MediaPlayerServicePresenter(music);
        presenter.attach(new MediaPlayerServiceViewImpl());

        presenter.playAlbumTrack(context, albumTrack(1));
        // Index 1 starts on track "2".
        assertEquals("2", presenter.getModel().getCurrentTrack().getId());
        // With index 1 of three tracks, the model holds two tracks.
        assertEquals(2, presenter.getModel().getAlbumTracks().size());
        // The model gives the metadata duration as is: 215000.
        assertEquals(215000, presenter.getModel().getDuration());

        presenter.nextTrack(context, true);
        assertEquals("3", presenter.getModel().getCurrentTrack().getId());
        // The watcher reports true while a track plays.
        assertTrue(music.getPlayerStateWatcher().getValue());

        presenter.nextTrack(context, true);
        // Past the last track, playback stops, the watcher turns false and the last track stays
        // current.
        assertFalse(presenter.getModel().isPlaying());
        assertFalse(music.getPlayerStateWatcher().getValue());
        assertEquals("3", presenter.getModel().getCurrentTrack().getId());

        presenter.repeat();
        // With repeat on, moving past the end wraps to the model's first track, "2".
        presenter.nextTrack(context, true);
        assertEquals("2", presenter.getModel().getCurrentTrack().getId());
        presenter.previousTrack(context, true, false);
        // Going back from index 0 stays at 0, and playback runs again.
        assertEquals(0, presenter.getModel().getTrackIndex());
        assertTrue(presenter.getModel().isPlaying());
    }

    @Test
    public void aTrackComesBackFromAParcelWithItsAlbumFileAndMetadata() {
        Parcel parcel = Parcel.obtain();
        albumTrack(2).writeToParcel(parcel, 0);
        // Rewinds to the start, so reading starts where writing began.
        parcel.setDataPosition(0);
        MusicAlbumTrack copy = MusicAlbumTrack.CREATOR.createFromParcel(parcel);

        // Index 2 of tracks "1" to "3" is "3".
        assertEquals("3", copy.getId());
        assertEquals("http://f/3.mp3", copy.getFileUrl());
        // The copy keeps all three tracks, unlike the model's two.
        assertEquals(3, copy.getAlbumTracks().size());
        // Here the track reads 215000 as 215.
        assertEquals(215, copy.getTrack().getDuration());
        assertEquals("(c) Ann", copy.getTrack().getCopyright());
        // "2019-05-01" is shown as "May 2019".
        assertEquals("May 2019", copy.getTrack().getReleaseDateFormatted());
        assertEquals(1, copy.getTrack().getMeta().getArtwork().length);
        // The album's cover is file "9", taken from track "0".
        assertEquals("9", copy.getAlbum().getCoverImage().getImageFromApi().getId());
    }
}
