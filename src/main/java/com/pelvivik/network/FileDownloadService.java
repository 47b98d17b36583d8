/*
 * Declares one annotated interface method that takes a file URL string.
 */
package com.pelvivik.network;

import ac.g0_2;

import rc.b_2;

import tc.f_2;
import tc.w_2;
import tc.y_2;

public interface FileDownloadService {
    @f_2
    @w_2
    b_2<g0_2> downloadFileWithDynamicUrlAsync(@y_2 String fileUrl);
}
