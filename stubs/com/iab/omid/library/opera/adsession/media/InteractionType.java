// Stand-in for the OM SDK InteractionType enum.
package com.iab.omid.library.opera.adsession.media;

public enum InteractionType {
  CLICK, INVITATION_ACCEPTED
}
