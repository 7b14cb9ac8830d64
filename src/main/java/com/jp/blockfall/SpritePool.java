/*
 * Hands out reusable sprites that all draw the single texture region given at construction, so
 * sprites are reused rather than created each time one is needed. The base pool calls
 * onAllocatePoolItem when it has no spare sprite, onHandleRecycleItem when a sprite is returned,
 * and onHandleObtainItem when one is handed out. A returned sprite stays hidden and skips updates
 * until it is obtained again.
 */
package com.jp.blockfall;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

public class SpritePool extends GenericPool<Sprite> {

        // ===========================================================
        // Fields
        // ===========================================================

        private TextureRegion mTextureRegion;

        // ===========================================================
        // Constructors
        // ===========================================================

        public SpritePool(final TextureRegion pTextureRegion) {
                // Every allocated sprite draws this region, so a null is rejected here instead of
                // failing later when a sprite is first created.
                if(pTextureRegion == null) {
                        throw new IllegalArgumentException("The texture region must not be NULL");
                }

                this.mTextureRegion = pTextureRegion;
        }

        // ===========================================================
        // Methods for/from SuperClass/Interfaces
        // ===========================================================

        @Override
        protected Sprite onAllocatePoolItem() {
                // New sprites start at the origin, so callers position each sprite after obtaining
                // it.
                return new Sprite(0, 0, this.mTextureRegion);
        }


        @Override
        protected void onHandleRecycleItem( final Sprite pBlockFace) {
                /* Detach the sprite from modifiers or updatehandlers. */
                pBlockFace.clearUpdateHandlers();

                // While pooled, the sprite neither runs update logic nor draws, even if it is
                // still attached to a scene.
                pBlockFace.setIgnoreUpdate(true);
                pBlockFace.setVisible(false);
        }

        @Override
        protected void onHandleObtainItem( final Sprite pBlockFace) {
                // reset returns the sprite to its default state, so settings from its last use do
                // not carry over.
                pBlockFace.reset();
        }
}
