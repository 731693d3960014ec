/*
 * Wraps a team's certification list as a public list of CertPerson entries.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.util.List;

/**
 * 球队成员的实名认证列表
 */
public class MemberAttestation extends Response {

    public List<CertPerson> certlist;

    public List<CertPerson> getCertlist() {
        return certlist;
    }
}
