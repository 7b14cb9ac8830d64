/*
 * Box2D contact listener that forwards each of the four contact callbacks to every registered
 * listener, in the order they were added. This lets a world that accepts a single listener serve
 * several.
 */
package com.jp.blockfall;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.ArrayList;
import java.util.List;

public class MultiContactListener implements ContactListener {
	// ===========================================================
	// Fields
	// ===========================================================

	private List<ContactListener> mListeners = new ArrayList<ContactListener>();

	// ===========================================================
	// Constructors
	// ===========================================================

	public MultiContactListener() {
	}

	public MultiContactListener(final ContactListener pListener) {
		this.mListeners.add(pListener);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void beginContact(Contact pContact) {
		// The indexed loop reads size on every pass, so a listener appended during a callback is
		// also called in that same dispatch.
		for(int i = 0; i < this.mListeners.size(); i++) {
			this.mListeners.get(i).beginContact(pContact);
		}
	}

	@Override
	public void endContact(Contact pContact) {
		for(int i = 0; i < this.mListeners.size(); i++) {
			this.mListeners.get(i).endContact(pContact);
		}
	}

	@Override
	public void preSolve(Contact pContact, Manifold pOldManifold) {
		for(int i = 0; i < this.mListeners.size(); i++) {
			// Every listener gets the same Contact object, so each one sees any changes made to it
			// by the listeners before it in the list.
			this.mListeners.get(i).preSolve(pContact, pOldManifold);
		}
	}

	@Override
	public void postSolve(Contact pContact, ContactImpulse pImpulse) {
		for(int i = 0; i < this.mListeners.size(); i++) {
			this.mListeners.get(i).postSolve(pContact, pImpulse);
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void addContactListener(ContactListener pListener) {
		this.mListeners.add(pListener);
	}

	public void removeContactListener(ContactListener pListener) {
		this.mListeners.remove(pListener);
	}
}
