/*
 * Empty marker interface with no members.
 */
package com.valtaza.ab.download

interface IDownloadReporter
