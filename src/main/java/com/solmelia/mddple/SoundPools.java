/*
 * Wraps an Android SoundPool keyed by app resource id. LoadRes loads each resource once and stores
 * the pool's sound id, and Play looks that id up and plays it at the music stream's current
 * volume. removeAllSound unloads every sound, releases the pool and builds a new one. Play on a
 * resource that was never loaded does nothing.
 */
package com.solmelia.mddple;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPools {
    private SoundPool pool;
    /**
     * Maps each resource id to the sound id the pool returned for it.
     */
    private HashMap<Integer, Integer> soundPoolMap;
    private int curSoundId, streamVolume;
    private AudioManager mgr;
    private Context context;

    public SoundPools(Context context)
    {
        this.context = context;
        Init();
    }

	private void Init()
    {
        // Eight streams at most can play at once, on the same stream whose volume Play reads.
        pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 60);
        soundPoolMap = new HashMap<Integer, Integer>();
        mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
    
    public void LoadRes(int resId)
    {
    	synchronized (this)
    	{
			curSoundId = resId;
			// Calling again with the same resource does not load it twice.
			if (!soundPoolMap.containsKey(resId)) {
				soundPoolMap.put(curSoundId, pool.load(context, resId, 1));
			}
		}
    }
    
    public void unload(int resId) {
		int soundId = soundPoolMap.get(resId);
		soundPoolMap .remove( resId );
		pool.unload( soundId );
	}
    
    public void removeAllSound()
    {
    	Integer[] array = new Integer[soundPoolMap.size() ];
    	soundPoolMap.values().toArray( array );
    	for ( Integer id : array )
    	{
    		pool.unload( id );
    	}
    	soundPoolMap.clear();
    	
    	this.ReleasePool();
    	// Building a new pool here keeps the object usable after clearing.
    	this.Init();
    }
    
    private void ReleasePool()
    {
    	pool.release();
    	pool = null;
    }
    
    public void Play(int resId, int uLoop)
    {
    	if ( soundPoolMap.containsKey( resId ) ) {
			int soundID = soundPoolMap.get(resId);
			streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			// For example, volume 5 of a maximum 15 gives 0.33 for both channels.
			float volume = (float) streamVolume / mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			pool.play(soundID, volume, volume, 1, uLoop, 1);
		}
    }
    
    public void Play(int resId)
    {
    	// Plays once, with no looping.
    	Play( resId , 0 );
    }
}
