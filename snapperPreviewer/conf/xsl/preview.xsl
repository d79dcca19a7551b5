<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns the Summary XML of a preview into the HTML that Preview.po shows. The texts of the
     XML are HTML already (escaped by PreviewBuilder), so they are written as they are. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:output method="html" omit-xml-declaration="yes"/>

    <xsl:variable name="parameters" select="/Summary/SearchedParameters/Parameter"/>

    <xsl:template match="/Summary">
        <div class="preview">
            <style>.highlighter { background: yellow; } .fields th { text-align: left; padding-right: 1em; }</style>
            <xsl:if test="SearchedParameters/PartialPaths">
                <div class="path">
                    <xsl:for-each select="SearchedParameters/PartialPaths">
                        <xsl:value-of select="name" disable-output-escaping="yes"/>
                        <xsl:if test="position() != last()"> / </xsl:if>
                    </xsl:for-each>
                </div>
            </xsl:if>
            <xsl:apply-templates select="Preview"/>
        </div>
    </xsl:template>

    <xsl:template match="Preview">
        <xsl:variable name="type" select="FileType"/>
        <div class="document">
            <xsl:choose>
                <xsl:when test="$type = 'error' or $type = 'passwordError' or $type = 'fileSizeError' or $type = 'noPermissionError' or $type = 'demoLimitError'">
                    <h2 class="error">The document can't be shown</h2>
                </xsl:when>
                <xsl:otherwise>
                    <h2><xsl:value-of select="Title" disable-output-escaping="yes"/></h2>
                </xsl:otherwise>
            </xsl:choose>
            <table class="fields">
                <xsl:call-template name="field"><xsl:with-param name="label">Path</xsl:with-param><xsl:with-param name="value" select="AbsolutFilePath/Path"/></xsl:call-template>
                <xsl:call-template name="field"><xsl:with-param name="label">Type</xsl:with-param><xsl:with-param name="value" select="FileType"/></xsl:call-template>
                <xsl:call-template name="field"><xsl:with-param name="label">Size</xsl:with-param><xsl:with-param name="value" select="Size"/></xsl:call-template>
                <xsl:call-template name="field"><xsl:with-param name="label">Modified</xsl:with-param><xsl:with-param name="value" select="LastModified"/></xsl:call-template>
                <xsl:call-template name="field"><xsl:with-param name="label">From</xsl:with-param><xsl:with-param name="value" select="From"/></xsl:call-template>
                <xsl:call-template name="field"><xsl:with-param name="label">To</xsl:with-param><xsl:with-param name="value" select="To"/></xsl:call-template>
                <xsl:call-template name="field"><xsl:with-param name="label">CC</xsl:with-param><xsl:with-param name="value" select="CC"/></xsl:call-template>
                <xsl:call-template name="field"><xsl:with-param name="label">BCC</xsl:with-param><xsl:with-param name="value" select="BCC"/></xsl:call-template>
                <xsl:call-template name="field"><xsl:with-param name="label">Subject</xsl:with-param><xsl:with-param name="value" select="Subject"/></xsl:call-template>
                <xsl:call-template name="field"><xsl:with-param name="label">Sent</xsl:with-param><xsl:with-param name="value" select="Sent"/></xsl:call-template>
            </table>
            <xsl:if test="$parameters[key = 'showTranslateBar']/value = 'true' and $parameters[key = 'langpair']/value = 'none' and ../SearchedParameters">
                <div class="translate">
                    <xsl:choose>
                        <xsl:when test="$parameters[key = 'id']">
                            <a href="Preview.po?siteName={$parameters[key = 'siteName']/value}&amp;id={$parameters[key = 'id']/value}&amp;langpair=en%7Ces">Translate (en to es)</a>
                        </xsl:when>
                        <xsl:otherwise>
                            <a href="Preview.po?parseOnFly=true&amp;siteName={SiteName}&amp;langpair=en%7Ces&amp;fullFilePath={AbsolutFilePath/EncodedPath}">Translate (en to es)</a>
                        </xsl:otherwise>
                    </xsl:choose>
                </div>
            </xsl:if>
            <div class="content"><xsl:value-of select="Content" disable-output-escaping="yes"/></div>
            <xsl:apply-templates select="ContainerFileList"/>
            <xsl:if test="normalize-space(Properties)">
                <pre class="properties"><xsl:value-of select="Properties" disable-output-escaping="yes"/></pre>
            </xsl:if>
        </div>
    </xsl:template>

    <xsl:template name="field">
        <xsl:param name="label"/>
        <xsl:param name="value"/>
        <xsl:if test="normalize-space($value)">
            <tr><th><xsl:value-of select="$label"/></th><td><xsl:value-of select="$value" disable-output-escaping="yes"/></td></tr>
        </xsl:if>
    </xsl:template>

    <!-- Container entries, attachments, folder files, sheets and slides; PDF and TIFF pages as pictures. -->
    <xsl:template match="ContainerFileList">
        <xsl:variable name="base" select="../AbsolutFilePath"/>
        <xsl:variable name="type" select="../FileType"/>
        <xsl:variable name="separator">
            <xsl:if test="not(substring($base/Path, string-length($base/Path)) = '/' or substring($base/Path, string-length($base/Path)) = '\')">%7C</xsl:if>
        </xsl:variable>
        <ul class="entries">
            <xsl:for-each select="ContainerFile">
                <li>
                    <xsl:choose>
                        <xsl:when test="$type = 'pdf' or $type = 'pdf_text' or $type = 'tif' or $type = 'tiff' or $type = 'g3f'">
                            <img src="ShowPicture.po?url={$base/EncodedPath}%7C{InsideContainerFilePath/EncodedPath}&amp;lastModified={translate(../../LastModified, ' ', '+')}&amp;siteName={../../SiteName}" alt="{InsideContainerFilePath/Path}"/>
                        </xsl:when>
                        <xsl:when test="LuceneID">
                            <a href="Preview.po?siteName={$parameters[key = 'siteName']/value}&amp;id={LuceneID}"><xsl:value-of select="InsideContainerFilePath/Path" disable-output-escaping="yes"/></a>
                        </xsl:when>
                        <xsl:when test="InsideContainerFilePath and not($type = 'xls' or $type = 'xlsx' or $type = 'ppt' or $type = 'pptx')">
                            <a href="Preview.po?parseOnFly=true&amp;siteName={../../SiteName}&amp;fullFilePath={$base/EncodedPath}{$separator}{InsideContainerFilePath/EncodedPath}"><xsl:value-of select="InsideContainerFilePath/Path" disable-output-escaping="yes"/></a>
                        </xsl:when>
                    </xsl:choose>
                    <xsl:for-each select="Preview">
                        <div class="entry">
                            <xsl:if test="not(../InsideContainerFilePath) and AbsolutFilePath">
                                <a href="Preview.po?parseOnFly=true&amp;siteName={../../../SiteName}&amp;fullFilePath={AbsolutFilePath/EncodedPath}"><xsl:value-of select="AbsolutFileName" disable-output-escaping="yes"/></a>
                            </xsl:if>
                            <h3><xsl:value-of select="Title" disable-output-escaping="yes"/></h3>
                            <div class="content"><xsl:value-of select="Content" disable-output-escaping="yes"/></div>
                        </div>
                    </xsl:for-each>
                </li>
            </xsl:for-each>
        </ul>
    </xsl:template>
</xsl:stylesheet>
