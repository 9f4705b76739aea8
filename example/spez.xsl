<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:template match="/">
		<errors>
			<xsl:for-each select="//patient[alter/@V &gt; 120]">
				<error rule_id="1" error_type="Plausibilitaet" status="ERROR">Alter ueber 120: <xsl:value-of select="alter/@V"/></error>
			</xsl:for-each>
			<xsl:for-each select="//patient[alter/@V &lt; 18]">
				<error rule_id="2" error_type="Hinweis" status="WARNING">Alter unter 18: <xsl:value-of select="alter/@V"/></error>
			</xsl:for-each>
		</errors>
	</xsl:template>
</xsl:stylesheet>
