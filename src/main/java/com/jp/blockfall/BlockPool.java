/*
 * Hands out reusable AnimatedSprite objects that all draw from one tiled texture region. A caller
 * sets the spawn point with setXY before obtaining a sprite. Each obtained sprite is reset and
 * moved to that point, while recycled sprites are left as they are.
 */
package com.jp.blockfall;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

public class BlockPool extends GenericPool<AnimatedSprite> { 
	private TiledTextureRegion mTextureRegion;
	public float x, y;
	
	public void setXY(float nx,float ny) {
		x=nx;
		y=ny;
	}

	public BlockPool(final TiledTextureRegion pTextureRegion) {
		if(pTextureRegion == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		}
		this.mTextureRegion = pTextureRegion;
	}

	@Override
	protected AnimatedSprite onAllocatePoolItem() {
		return new AnimatedSprite(0, 0, this.mTextureRegion);
	}

	@Override
	protected void onHandleRecycleItem(AnimatedSprite blockFace) {
	}

	@Override
	protected void onHandleObtainItem(AnimatedSprite blockFace) {
		blockFace.reset();
		// x and y hold for every later obtain until setXY is called again.
		blockFace.setPosition(x,y);
	}
}
