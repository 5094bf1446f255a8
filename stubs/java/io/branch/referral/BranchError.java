// Stand-in for Branch's error type (BranchError).
package io.branch.referral;

/**
 * This class is empty, unlike the real class, which has getMessage and getErrorCode.
 */
public class BranchError {
}
