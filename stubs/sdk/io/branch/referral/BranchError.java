// Stand-in for Branch's BranchError (the stand-in never fails, so none is ever made).
package io.branch.referral;

public class BranchError {
    private BranchError() {
    }
}
