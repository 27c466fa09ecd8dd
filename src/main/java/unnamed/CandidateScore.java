/*
 * Ranks a candidate format against a match request by computing a fixed set of criteria once, in
 * the constructor, and comparing them in a fixed order. The constructor clears the request's
 * disabled flags from the candidate's flags, scores the candidate's name against the preferred
 * name and the display name, and counts the tag bits both sides share. compareCandidates returns
 * the result of the first criterion that differs, so earlier criteria always outweigh later ones.
 */
package unnamed;

public final class CandidateScore implements Comparable<CandidateScore> {
    public final boolean exactMatch;
    public final int score;
    public final int matchedBitCount;
    public final boolean primaryFlag;
    public final boolean hasSpecialFlag;
    public final boolean secondary;
    public final int fallbackScore;
    public final boolean matched;

    public CandidateScore(CandidateFormat candidate, MatchRequest request, int nameMatchMode, String displayName) {
        int flagBits;
        this.exactMatch = CandidateMatcher.isSupported(nameMatchMode, false);
        // Disabled flags are cleared before any flag test; for example, flags 3 with disabledFlags
        // 1 leaves 2, so primaryFlag is false and hasSecondaryFlag is true.
        flagBits = (candidate.flags & ~request.disabledFlags);
        this.primaryFlag = (1 == (flagBits & 1));
        boolean hasSecondaryFlag = (flagBits & 2) != 0;
        this.score = CandidateMatcher.nameScore(candidate, request.preferredName, request.matchUndefined);
        this.matchedBitCount = Integer.bitCount(request.preferredTags & candidate.tagFlags);
        this.hasSpecialFlag = (candidate.tagFlags & 1088) != 0;
        // True when the name scored but the secondary flag is absent, or when the name scored zero
        // and the flag is present; a negative score always leaves it false.
        this.secondary = ((this.score > 0) && (!hasSecondaryFlag)) || ((this.score == 0) && (hasSecondaryFlag));

        // When the display name normalizes to null, the fallback score is taken with
        // matchUndefined set to true.
        this.fallbackScore = CandidateMatcher.nameScore(candidate, displayName,
                CandidateMatcher.normalizeName(displayName) == null);

        this.matched = (this.score > 0) ||
                ((request.preferredName == null) && (this.matchedBitCount > 0)) ||
                this.primaryFlag ||
                (hasSecondaryFlag && (this.fallbackScore > 0));
    }

    public final int compareCandidates(CandidateScore other) {
        if (this.exactMatch != other.exactMatch) {
            return this.exactMatch ? 1 : -1;
        }
        if (this.score != other.score) {
            return CandidateMatcher.compareInts(this.score, other.score);
        }
        if (this.matchedBitCount != other.matchedBitCount) {
            return CandidateMatcher.compareInts(this.matchedBitCount, other.matchedBitCount);
        }
        if (this.primaryFlag != other.primaryFlag) {
            return this.primaryFlag ? 1 : -1;
        }
        if (this.secondary != other.secondary) {
            return this.secondary ? 1 : -1;
        }
        if (this.fallbackScore != other.fallbackScore) {
            return CandidateMatcher.compareInts(this.fallbackScore, other.fallbackScore);
        }

        // Reached only when matchedBitCount is equal, so both sides have zero matched tag bits
        // here; having either bit of the mask then ranks the candidate lower.
        if (this.matchedBitCount == 0) {
            if (this.hasSpecialFlag != other.hasSpecialFlag) {
                return this.hasSpecialFlag ? -1 : 1;
            }
        }

        return 0;
    }

    @Override
    public final int compareTo(CandidateScore other) {
        // A positive result means this candidate ranks higher, so an ascending sort puts the
        // strongest candidate last.
        return compareCandidates(other);
    }
}
