package errors;

/** Thrown where a switch over an enum meets an entry it has no case for. */
public final class UnmatchedBranchException extends RuntimeException {
}
